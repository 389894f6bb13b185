/*
 * Encodes a button press or release as the MOUSE_CLICK tag, one button byte and one boolean. parse
 * reads the two payload fields after the caller has read the tag.
 */
package com.example.action;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 鼠标点击的类
 */
public class MouseClickAction extends ControllerDroidAction {

	/**
	 * 鼠标按键
	 */
	public byte button;

	/**
	 * true为按下，false为松开
	 */
	public boolean pressed;

	public MouseClickAction(byte button, boolean pressed) {
		this.button = button;
		this.pressed = pressed;
	}

	public static MouseClickAction parse(DataInputStream dis)
			throws IOException {
		// The read order must match the write order below (button, then pressed), or the fields
		// would be swapped.
		byte button = dis.readByte();
		boolean pressed = dis.readBoolean();
		return new MouseClickAction(button, pressed);
	}

	@Override
	public void toDataOutputStream(DataOutputStream dos) throws IOException {
		dos.writeByte(ControllerDroidAction.MOUSE_CLICK);
		dos.writeByte(this.button);
		dos.writeBoolean(this.pressed);
	}

}
