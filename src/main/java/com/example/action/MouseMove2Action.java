/*
 * Moves the pointer using two int coordinates: a frame is the MOUSE_MOVE2 tag (6) then x and y as
 * four-byte big-endian ints, nine bytes in all, and parse reads them back in the same x-then-y
 * order.
 */
package com.example.action;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 鼠标移动的类
 */
public class MouseMove2Action extends ControllerDroidAction {


	/**
	 * 横坐标
	 */
	public int x;

	/**
	 * 纵坐标
	 */
	public int y;

	public MouseMove2Action(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public static MouseMove2Action parse(DataInputStream dis)
			throws IOException {
		int x = dis.readInt();
		int y = dis.readInt();
		return new MouseMove2Action(x, y);

	}

	@Override
	public void toDataOutputStream(DataOutputStream dos) throws IOException {
		dos.writeByte(ControllerDroidAction.MOUSE_MOVE2);
		dos.writeInt(this.x);
		dos.writeInt(this.y);
	}

}
