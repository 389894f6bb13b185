/*
 * Defines the one-byte type tags of the controller protocol and turns an incoming frame back into
 * an action object. A frame is a type byte followed by a type-specific payload; the reader
 * consumes the type byte itself and hands it to parse, which chooses the subclass whose static
 * parse reads only the payload. In the other direction, each subclass's toDataOutputStream writes
 * its own tag and then its payload, so sender and receiver must agree on the tag values below.
 */
package com.example.action;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ProtocolException;

/**
 * 所有监听动作的接收类 所有动作对象必须继承自此类
 */
public abstract class ControllerDroidAction {
	public final static byte MOUSE_MOVE = 0;// 鼠标移动
	public final static byte MOUSE_CLICK = 1;// 鼠标点击
	public final static byte MOUSE_WHEEL = 2;// 鼠标的滚轮
	public final static byte KEYBOARD = 3;// 键盘事件
	public final static byte AUTHENTIFICATION = 4;// 认证
	public final static byte AUTHENTIFICATION_RESPONSE = 5;// 认证返回值
	public final static byte MOUSE_MOVE2 = 6;
	public final static byte GET_BLUETOOTH_DEVICES = 7;
	public final static byte GETBLUETOOTH_RESPONSE = 8;
	public final static byte CONNECT_BLUETOOTH_DEVICES = 9;
	/**
	 * Tag values are not contiguous: 10 to 15 are used by the keyboard and control tags further
	 * down, so the device tags continue at 16.
	 */
	public final static byte DISCONNECT_BLUETOOTH_DEVICES = 16;
	public final static byte GET_CONNECTED_DEVICES = 17;
	public final static byte GET_NEXT_DEVICES = 18;
	public final static byte KEYBOARD_PERSS = 10; // 键盘输入事件
	public final static byte KEYBOARD_RELEASE = 11;
	public final static byte SYSTEM_CONTROL = 12;// 系统接口
	public final static byte PROJECTION = 13;// 多媒体接口
	public final static byte BROWSER = 14;// 浏览器接口
	public final static byte WINDOW = 15;// 窗口接口

	/**
	 * 从数据输入流读取动作
	 * 
	 * @param dis
	 *            数据输入流
	 * @param type
	 *            动作类型
	 * @return
	 * @throws IOException
	 */
	public static ControllerDroidAction parse(DataInputStream dis, byte type)
			throws IOException {
		// Unknown tags, such as 19, end in ProtocolException, which is an IOException, so callers
		// catching IOException handle a bad frame the same way as a broken stream.
		switch (type) {
		case MOUSE_MOVE:
			return MouseMoveAction.parse(dis);
		case MOUSE_CLICK:
			return MouseClickAction.parse(dis);
		case MOUSE_WHEEL:
			return MouseWheelAction.parse(dis);
		case KEYBOARD:
			return KeyboardAction.parse(dis);
		// Both keyboard tags reuse KeyboardAction.parse and differ only in the boolean passed to
		// it.
		case KEYBOARD_PERSS:
			return KeyboardAction.parse(dis, true);
		case KEYBOARD_RELEASE:
			return KeyboardAction.parse(dis, false);
		case AUTHENTIFICATION:
			return AuthentificationAction.parse(dis);
		case AUTHENTIFICATION_RESPONSE:
			return AuthentificationResponseAction.parse(dis);
		case MOUSE_MOVE2:// 鼠标移动
			return MouseMove2Action.parse(dis);
		case SYSTEM_CONTROL:// 系统控制
			return SystemControlAction.parse(dis);
		case PROJECTION:// 多媒体
			return ProjectionAction.parse(dis);
		case BROWSER:// 浏览器
			return BrowserControlAction.parse(dis);
		case WINDOW:// 窗体
			return WindowControlAction.parse(dis);
		case GET_BLUETOOTH_DEVICES:
			return GetBluetoothDevicesAction.parse(dis);
		case GETBLUETOOTH_RESPONSE:
			return GetBluetoothResponseAction.parse(dis);
		case CONNECT_BLUETOOTH_DEVICES:
			return ConnectBluetoothDevicesAction.parse(dis);
		case DISCONNECT_BLUETOOTH_DEVICES:
			return DisconnectBluetoothDevicesAction.parse(dis);
		case GET_CONNECTED_DEVICES:
			return GetConnectedDevicesAction.parse(dis);
		case GET_NEXT_DEVICES:
			return GetNextDevicesAction.parse(dis);
		default:
			throw new ProtocolException();
		}
	}

	/**
	 * 将动作对象的数据写入数据输出流
	 * 
	 * @param dos
	 *            数据输出流
	 * @throws IOException
	 */
	public abstract void toDataOutputStream(DataOutputStream dos)
			throws IOException;
}
