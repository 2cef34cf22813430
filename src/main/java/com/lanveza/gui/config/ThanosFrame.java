/*
 * Opens a non-resizable 1090 by 750 window next to the application's main frame, showing four
 * Thanos variants (L, LQ, S, SQ) as picture tabs. Each tab is an ImagePanel on white, and its
 * image is looked up through SensorIcons by a Filenames.Icons key. The content pane has a null
 * layout, so the tabbed pane's position and size are set explicitly. Tab titles are fixed strings
 * rather than language keys.
 */
package com.lanveza.gui.config;

import com.lanveza.gui.AirConfig;
import com.lanveza.util.ImagePanel;
import com.lanveza.util.SensorIcons;

import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;

public final class ThanosFrame extends JFrame {

    private static final long serialVersionUID = 8692903567872912504L;
    private JPanel contentPane;

    public ThanosFrame() {
        setIconImage(SensorIcons.getOemSoftwareIcon());
        setResizable(false);
        // The frame sits 10 pixels right of the main frame's right edge, level with its top. For
        // example, a main frame at x 100 and width 800 puts this frame at x 910.
        setBounds(AirConfig.getMainFrame().getBounds().x + AirConfig.getMainFrame().getBounds().width + 10, AirConfig.getMainFrame().getBounds().y, 1090, 750);
        contentPane = new JPanel();
        contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
        setContentPane(contentPane);
        contentPane.setLayout(null);

        JTabbedPane tabbedPane;
        (tabbedPane = new JTabbedPane(JTabbedPane.TOP)).setBounds(10, 11, 1064, 700);
        contentPane.add(tabbedPane);
        tabbedPane.addTab("Thanos L", null, new ImagePanel(SensorIcons.getIconByKey("Filenames.Icons.thanos.l"), Color.white), null);
        tabbedPane.addTab("Thanos LQ", null, new ImagePanel(SensorIcons.getIconByKey("Filenames.Icons.thanos.lq"), Color.white), null);
        tabbedPane.addTab("Thanos S", null, new ImagePanel(SensorIcons.getIconByKey("Filenames.Icons.thanos.s"), Color.white), null);
        tabbedPane.addTab("Thanos SQ", null, new ImagePanel(SensorIcons.getIconByKey("Filenames.Icons.thanos.sq"), Color.white), null);
    }
}
