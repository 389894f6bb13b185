/*
 * Connects to a server through the DeviceConnection from getInstance and waits up to TIMEOUT for
 * the login attempt to end. If it is authenticated, it sends a mouse move, a click, a key and a
 * system action, then asks for Bluetooth devices and connects the first one found. Replies arrive
 * one at a time through readReplies, which polls a reply list and a done flag. Arguments must be
 * IP, port and password, and init must run before connect.
 */
package com.example;

import com.example.action.ConnectBluetoothDevicesAction;
import com.example.action.ControllerDroidAction;
import com.example.action.GetBluetoothDevicesAction;
import com.example.action.GetConnectedDevicesAction;
import com.example.action.KeyboardAction;
import com.example.action.MouseClickAction;
import com.example.action.MouseMoveAction;
import com.example.action.SystemControlAction;
import com.example.connection.DeviceConnection;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * 库的示例：连接PC端并认证，发送几个控制动作，列出并连接蓝牙设备
 * 
 * 用法：java -cp target/classes com.example.Example IP PORT PASSWORD
 */
public class Example {

	/**
	 * 每次等待的最长时间（毫秒）
	 */
	private static final long TIMEOUT = 5000;

	public static void main(String[] args) throws IOException,
			InterruptedException {
		DeviceConnection connection = DeviceConnection.getInstance();
		// A non-numeric port throws NumberFormatException, and fewer than three arguments throw
		// ArrayIndexOutOfBoundsException.
		connection.init(args[0], Integer.parseInt(args[1]), args[2]);
		connection.connect();
		// The loop polls every 10 ms and stops after 5000 ms even if the attempt is unfinished, so
		// isAuthentificated can still be false here.
		long deadline = System.currentTimeMillis() + TIMEOUT;
		while (connection.isConnecting()
				&& System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
		}
		System.out.println("authentificated: "
				+ connection.isAuthentificated());
		if (!connection.isAuthentificated()) {
			connection.close();
			return;
		}

		connection.sendAction(new MouseMoveAction(10, -5));
		// A click is a press followed by a release of button 0.
		connection.sendAction(new MouseClickAction((byte) 0, true));
		connection.sendAction(new MouseClickAction((byte) 0, false));
		connection.sendAction(new KeyboardAction(65,
				ControllerDroidAction.KEYBOARD));
		connection.sendAction(new SystemControlAction(
				SystemControlAction.VOLUME_UP));

		connection.sendAction(new GetBluetoothDevicesAction());
		readReplies(connection, connection::reDevices, connection::refinalDone);
		List<String> devices = connection.reDevices();
		System.out.println("bluetooth devices: " + devices);

		// Without this check, get(0) on an empty list would throw IndexOutOfBoundsException.
		if (!devices.isEmpty()) {
			connection.sendAction(new ConnectBluetoothDevicesAction(devices
					.get(0)));
			connection.sendAction(new GetConnectedDevicesAction());
			readReplies(connection, connection::reConDevices,
					connection::reConFinalDone);
			System.out.println("connected devices: "
					+ connection.reConDevices());
		}
		connection.close();
	}

	/**
	 * 每次用getDevices()读取一条回复，等它读完再读下一条，直到收到结束标记
	 * 
	 * @param names
	 *            回复的设备名存入的列表
	 * @param done
	 *            是否已收到结束标记
	 */
	public static void readReplies(DeviceConnection connection,
			Supplier<List<String>> names, BooleanSupplier done)
			throws InterruptedException {
		// One deadline covers every reply, so the whole read takes at most about 5000 ms, not 5000
		// ms per reply.
		long deadline = System.currentTimeMillis() + TIMEOUT;
		while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
			// The size is recorded before getDevices so the inner loop can tell when one more name
			// has arrived. The loop also ends on the done flag or the deadline, so a reply that
			// never comes cannot block past the deadline.
			int read = names.get().size();
			connection.getDevices();
			while (names.get().size() == read && !done.getAsBoolean()
					&& System.currentTimeMillis() < deadline) {
				Thread.sleep(10);
			}
		}
	}
}
