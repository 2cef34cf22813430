package com.lanveza.enocean.TKO.STCBacnet4;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Sensor of an STC4 template: profile, input or output, and its text. The real ID is given when
 * the template is written to a gateway (SensorWaitWindow).
 */
@Root(name = "DummySensor")
public class DummySensor implements Serializable
{
	private static final long serialVersionUID = 1L;
	@Element(name = "Profile", required = false)
	private String profile;
	@Element(name = "Output", required = false)
	private boolean output;
	@Element(name = "Text", required = false)
	private String text;

	public DummySensor(){}
	public DummySensor(String profile, boolean output, String text)
	{
		this.profile = profile;
		this.output = output;
		this.text = text;
	}
	public String getProfile() {
		return profile;
	}
	public void setProfile(String profile) {
		this.profile = profile;
	}
	public boolean isOutput() {
		return output;
	}
	public void setOutput(boolean output) {
		this.output = output;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
}
