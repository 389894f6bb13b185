/*
 * Encodes a relative pointer move as the MOUSE_MOVE tag and two four-byte signed ints, x then y.
 * new MouseMoveAction(10, -5) is parsed back as 10 and -5.
 */
package com.example.action;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 鼠标相对移动的类
 */
public class MouseMoveAction extends ControllerDroidAction {

	/**
	 * 横向偏移
	 */
	public int moveX;

	/**
	 * 纵向偏移
	 */
	public int moveY;

	public MouseMoveAction(int moveX, int moveY) {
		this.moveX = moveX;
		this.moveY = moveY;
	}

	public static MouseMoveAction parse(DataInputStream dis)
			throws IOException {
		// Reading y first would swap the axes.
		int moveX = dis.readInt();
		int moveY = dis.readInt();
		return new MouseMoveAction(moveX, moveY);
	}

	@Override
	public void toDataOutputStream(DataOutputStream dos) throws IOException {
		dos.writeByte(ControllerDroidAction.MOUSE_MOVE);
		dos.writeInt(this.moveX);
		dos.writeInt(this.moveY);
	}

}
