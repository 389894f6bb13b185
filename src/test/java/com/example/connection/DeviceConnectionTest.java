/*
 * Runs DeviceConnection against a local server started from ControllerDroidConnection.main on a
 * free port. It checks authentication, refusals, action delivery, Bluetooth device lists and
 * switching servers. Before each test, reset closes the connection and clears both lists and both
 * done flags, so one test's replies do not leak into the next. Tests wait on connection state by
 * polling with await instead of sleeping for a fixed time.
 */
package com.example.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ControllerDroid.protocol.tcp.ControllerDroidConnection;
import com.example.Example;
import com.example.action.ConnectBluetoothDevicesAction;
import com.example.action.DisconnectBluetoothDevicesAction;
import com.example.action.GetBluetoothDevicesAction;
import com.example.action.GetConnectedDevicesAction;
import com.example.action.MouseMove2Action;
import com.example.action.MouseMoveAction;
import com.example.action.SystemControlAction;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * DeviceConnection 对本机上的PC端服务器替身的各项功能
 */
class DeviceConnectionTest {

	private static final String IP = "127.0.0.1";
	private static final String PASSWORD = "secret";
	private static int port;
	private final DeviceConnection connection = DeviceConnection.getInstance();

	@BeforeAll
	static void startServer() throws Exception {
		// A single server with password "secret" and devices Phone and Headset is started once and
		// shared by all tests.
		port = startServer(PASSWORD, "Phone", "Headset");
	}

	/**
	 * 在空闲的本地端口上启动服务器替身，返回端口
	 */
	private static int startServer(String password, String... devices)
			throws Exception {
		int free;
		// Binding port 0 lets the system choose a free port. The probe socket is closed before the
		// server binds that port.
		try (ServerSocket probe = new ServerSocket(0)) {
			free = probe.getLocalPort();
		}
		// The argument layout is PORT, PASSWORD, then device names, as main reads them.
		String[] args = new String[devices.length + 2];
		args[0] = String.valueOf(free);
		args[1] = password;
		System.arraycopy(devices, 0, args, 2, devices.length);
		Thread server = new Thread(() -> {
			try {
				ControllerDroidConnection.main(args);
			} catch (IOException e) {
				// Runnable cannot throw checked exceptions. A failure here ends only the server
				// thread.
				throw new UncheckedIOException(e);
			}
		});
		// The server thread is a daemon so the JVM can exit while it still blocks in accept.
		server.setDaemon(true);
		server.start();
		// A plain socket connecting proves the server is accepting. The server sees end of stream
		// on this probe and returns to accept.
		await(() -> {
			try (Socket socket = new Socket(IP, free)) {
				return true;
			} catch (IOException e) {
				return false;
			}
		});
		return free;
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 5000;
		// The condition is checked before the deadline, so one that is already true returns at
		// once. Otherwise the test fails with "timed out" after 5000 ms.
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < deadline, "timed out");
			Thread.sleep(10);
		}
	}

	@BeforeEach
	void reset() throws InterruptedException {
		// Closing first ends any connection left by the previous test. The await then waits for an
		// unfinished connect to stop.
		connection.close();
		connection.setDeviceList();
		connection.setFinalDone();
		connection.setConList();
		connection.setConFinalDone();
		await(() -> !connection.isConnecting());
	}

	private void authenticate(String ip, int port, String password)
			throws InterruptedException {
		connection.init(ip, port, password);
		connection.connect();
		await(() -> !connection.isConnecting());
	}

	@Test
	void connectAuthenticates() throws Exception {
		authenticate(IP, port, PASSWORD);
		assertTrue(connection.isAuthentificated());
	}

	@Test
	void refusals() throws Exception {
		// With a wrong password, the server answers false and drops the socket.
		authenticate(IP, port, "wrong");
		assertFalse(connection.isAuthentificated());
		// Each address must leave the connection unauthenticated. 300 is outside the 0 to 255
		// range of an IPv4 part.
		for (String ip : List.of("localhost", "300.1.2.3")) {
			authenticate(ip, port, PASSWORD);
			assertFalse(connection.isAuthentificated(), ip);
		}
		// 接受连接却从不回复的服务器
		try (ServerSocket silent = new ServerSocket(0)) {
			// await fails the test if isConnecting stays true for 5000 ms, so this requires the
			// connection to give up on a silent server within that time.
			authenticate(IP, silent.getLocalPort(), PASSWORD);
			assertFalse(connection.isAuthentificated());
		}
		connection.close();
		// After close, sending must throw IOException instead of dropping the action.
		assertThrows(IOException.class,
				() -> connection.sendAction(new MouseMoveAction(1, 1)));
	}

	@Test
	void sendActionReachesServer() throws Exception {
		// The server thread prints each decoded action to System.out, so output is captured with
		// autoflush and UTF-8 and restored in finally for later tests.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			authenticate(IP, port, PASSWORD);
			connection.sendAction(new MouseMove2Action(3, 4));
			connection.sendAction(new SystemControlAction(SystemControlAction.POWER_LOCK));
			// Polling is needed because the server prints on its own thread some time after the
			// bytes arrive.
			await(() -> printed.toString().contains("MouseMove2Action x=3 y=4")
					&& printed.toString().contains("SystemControlAction code=5"));
		} finally {
			System.setOut(out);
		}
	}

	@Test
	void bluetoothDeviceList() throws Exception {
		authenticate(IP, port, PASSWORD);
		connection.sendAction(new GetBluetoothDevicesAction());
		// The names must match the server's order, Phone then Headset, and the done flag must be
		// set, so the list is complete and not cut short by the timeout.
		Example.readReplies(connection, connection::reDevices, connection::refinalDone);
		assertTrue(connection.refinalDone());
		assertEquals(List.of("Phone", "Headset"), connection.reDevices());
	}

	@Test
	void connectAndDisconnectDevice() throws Exception {
		authenticate(IP, port, PASSWORD);
		// Both actions travel on one socket and the server handles them in order, so the query
		// already sees Headset.
		connection.sendAction(new ConnectBluetoothDevicesAction("Headset"));
		connection.sendAction(new GetConnectedDevicesAction());
		Example.readReplies(connection, connection::reConDevices, connection::reConFinalDone);
		assertEquals(List.of("Headset"), connection.reConDevices());

		// Without this reset, the done flag would still be true, so readReplies would return at
		// once with the old Headset entry.
		connection.setConList();
		connection.setConFinalDone();
		connection.sendAction(new DisconnectBluetoothDevicesAction("Headset"));
		connection.sendAction(new GetConnectedDevicesAction());
		Example.readReplies(connection, connection::reConDevices, connection::reConFinalDone);
		assertTrue(connection.reConFinalDone());
		// Checking the done flag shows that the empty list is the server's real answer, not a
		// timeout.
		assertEquals(List.of(), connection.reConDevices());
	}

	@Test
	void changeDestination() throws Exception {
		authenticate(IP, port, PASSWORD);
		// The second server accepts only "other" and has no devices.
		int other = startServer("other");
		connection.init(IP, other, "other");
		// Success proves the new server was reached, because the first server would reject
		// "other".
		connection.changeDestination();
		await(() -> !connection.isConnecting());
		// 只有新服务器接受这个密码
		assertTrue(connection.isAuthentificated());
	}
}
