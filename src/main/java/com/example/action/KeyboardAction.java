/*
 * Encodes one key code with a type byte that also serves as the wire tag, so toDataOutputStream
 * writes the type and then the four-byte code. The stream holds only the code after the tag, so
 * the caller picks the parse overload that matches the tag it read.
 */
package com.example.action;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 键盘事件的类
 */
public class KeyboardAction extends ControllerDroidAction {

	/**
	 * 键码
	 */
	public int keyCode;

	/**
	 * 动作类型：KEYBOARD、KEYBOARD_PERSS 或 KEYBOARD_RELEASE
	 */
	public byte type;

	public KeyboardAction(int keyCode, byte type) {
		this.keyCode = keyCode;
		this.type = type;
	}

	/**
	 * Always produces a KEYBOARD type, whatever tag preceded the code.
	 */
	public static KeyboardAction parse(DataInputStream dis) throws IOException {
		int keyCode = dis.readInt();
		return new KeyboardAction(keyCode, ControllerDroidAction.KEYBOARD);
	}

	/**
	 * @param pressed
	 *            true为按下，false为松开
	 */
	public static KeyboardAction parse(DataInputStream dis, boolean pressed)
			throws IOException {
		int keyCode = dis.readInt();
		// true maps to KEYBOARD_PERSS and false to KEYBOARD_RELEASE.
		return new KeyboardAction(keyCode,
				pressed ? ControllerDroidAction.KEYBOARD_PERSS
						: ControllerDroidAction.KEYBOARD_RELEASE);
	}

	@Override
	public void toDataOutputStream(DataOutputStream dos) throws IOException {
		dos.writeByte(this.type);
		dos.writeInt(this.keyCode);
	}

}
