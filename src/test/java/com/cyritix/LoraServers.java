package com.cyritix;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.lanveza.TestProgram;

/** Starts one of the LoRa server stand-ins (stubs/lora-servers/&lt;name&gt;.py) on a free port of 127.0.0.1. */
public final class LoraServers {

	public static final Path DIR = new File("target/lora-servers").getAbsoluteFile().toPath();

	public final Process process;
	public final int port;
	public final Path log;

	private LoraServers(Process process, int port, Path log) {
		this.process = process;
		this.port = port;
		this.log = log;
	}

	public static LoraServers start(String name, String... args) throws Exception {
		Files.createDirectories(DIR);
		Path portFile = DIR.resolve(name + ".port");
		Path log = DIR.resolve(name + ".log");
		// Old port and log files are removed first, so the wait below cannot be satisfied by a
		// port file left over from an earlier run.
		Files.deleteIfExists(portFile);
		Files.deleteIfExists(log);
		List<String> command = new ArrayList<>(List.of("python3", "stubs/lora-servers/" + name + ".py", "--port", "0",
				"--port-file", portFile.toString(), "--log", log.toString()));
		command.addAll(List.of(args));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(DIR.resolve(name + ".out").toFile()).start();
		// The port is read only once the file exists; after ten seconds without it, waitFor throws
		// an AssertionError.
		TestProgram.waitFor(() -> Files.exists(portFile), 10);
		return new LoraServers(process, Integer.parseInt(Files.readString(portFile).trim()), log);
	}

	/** The requests received, one JSON line each. */
	public String received() throws Exception {
		// Before the first request the log may not exist yet, so an empty string stands for no
		// requests.
		return Files.exists(log) ? Files.readString(log) : "";
	}

	public void stop() {
		process.destroy();
	}
}
