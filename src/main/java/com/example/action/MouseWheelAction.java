/*
 * Encodes a wheel scroll as the MOUSE_WHEEL tag plus one four-byte signed amount. Negative amounts
 * such as -2 keep their sign, and parse reads only the amount.
 */
package com.example.action;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 鼠标滚轮的类
 */
public class MouseWheelAction extends ControllerDroidAction {

	/**
	 * 滚动量
	 */
	public int amount;

	public MouseWheelAction(int amount) {
		this.amount = amount;
	}

	public static MouseWheelAction parse(DataInputStream dis)
			throws IOException {
		int amount = dis.readInt();
		return new MouseWheelAction(amount);
	}

	@Override
	public void toDataOutputStream(DataOutputStream dos) throws IOException {
		dos.writeByte(ControllerDroidAction.MOUSE_WHEEL);
		dos.writeInt(this.amount);
	}

}
