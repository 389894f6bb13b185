/*
 * 替身：代替本项目不包含的PC端服务器（stand-in for the PC-side server）。
 * 它按协议解码收到的动作并逐行打印，回答认证和蓝牙设备列表的请求，
 * 但不移动鼠标、不按键，也不连接真正的蓝牙设备。
 */
package com.ControllerDroid.protocol.tcp;

import com.example.action.AuthentificationAction;
import com.example.action.AuthentificationResponseAction;
import com.example.action.ConnectBluetoothDevicesAction;
import com.example.action.ControllerDroidAction;
import com.example.action.DisconnectBluetoothDevicesAction;
import com.example.action.GetBluetoothDevicesAction;
import com.example.action.GetBluetoothResponseAction;
import com.example.action.GetConnectedDevicesAction;
import com.example.action.GetConnectedResponseAction;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ControllerDroidConnection {

	private final String password;

	/**
	 * 可供连接的蓝牙设备名
	 */
	private final List<String> devices;

	/**
	 * 已连接的蓝牙设备名
	 */
	private final Set<String> connected = new LinkedHashSet<String>();

	public ControllerDroidConnection(String password, List<String> devices) {
		this.password = password;
		this.devices = devices;
	}

	/**
	 * 用法：ControllerDroidConnection PORT PASSWORD [DEVICE NAME...]
	 */
	public static void main(String[] args) throws IOException {
		ControllerDroidConnection server = new ControllerDroidConnection(
				args[1], Arrays.asList(args).subList(2, args.length));
		try (ServerSocket serverSocket = new ServerSocket(
				Integer.parseInt(args[0]))) {
			System.out.println("listening on port " + serverSocket.getLocalPort());
			while (true) {
				try (Socket socket = serverSocket.accept()) {
					server.serve(socket);
				} catch (IOException e) {
					System.out.println("connection closed: " + e);
				}
			}
		}
	}

	/**
	 * 逐个读取一个连接上的动作，直到对方关闭连接
	 */
	private void serve(Socket socket) throws IOException {
		DataInputStream dis = new DataInputStream(socket.getInputStream());
		DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
		while (true) {
			byte type;
			try {
				type = dis.readByte();
			} catch (EOFException e) {
				return;
			}
			ControllerDroidAction action = ControllerDroidAction.parse(dis, type);
			System.out.println(describe(action));
			if (action instanceof AuthentificationAction auth) {
				boolean accepted = password.equals(auth.password);
				new AuthentificationResponseAction(accepted).toDataOutputStream(dos);
				if (!accepted) {
					return;
				}
			} else if (action instanceof GetBluetoothDevicesAction) {
				for (String device : devices) {
					new GetBluetoothResponseAction(device).toDataOutputStream(dos);
				}
				new GetBluetoothResponseAction("").toDataOutputStream(dos);
			} else if (action instanceof ConnectBluetoothDevicesAction connect) {
				connected.add(connect.devices);
			} else if (action instanceof DisconnectBluetoothDevicesAction disconnect) {
				connected.remove(disconnect.devices);
			} else if (action instanceof GetConnectedDevicesAction) {
				for (String device : connected) {
					new GetConnectedResponseAction(device).toDataOutputStream(dos);
				}
				new GetConnectedResponseAction("").toDataOutputStream(dos);
			}
		}
	}

	/**
	 * 动作的类名和各字段的值
	 */
	private static String describe(ControllerDroidAction action) {
		StringBuilder line = new StringBuilder(action.getClass().getSimpleName());
		for (Field field : action.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			field.setAccessible(true);
			try {
				line.append(' ').append(field.getName()).append('=')
						.append(field.get(action));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return line.toString();
	}
}
