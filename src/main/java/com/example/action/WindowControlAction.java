/*
 * Carries one window command byte in a two-byte frame, the WINDOW tag (15) followed by the code;
 * WIN_DESKTOP, for instance, is sent as 15, 6, and parse reads the code back once the tag is
 * consumed.
 */
package com.example.action;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 窗体动作类
 */
public class WindowControlAction extends ControllerDroidAction {

	public static final byte WIN_MIN = 1;
	public static final byte WIN_MAX = 2;
	public static final byte WIN_CLOSE = 3;
	public static final byte WIN_SWITCH_RIGHT = 4;
	public static final byte WIN_SWITCH_LEFT = 5;
	public static final byte WIN_DESKTOP = 6;

	public byte code;

	public WindowControlAction(byte code) {
		this.code = code;
	}

	public static WindowControlAction parse(DataInputStream dis)
			throws IOException {
		byte code = dis.readByte();
		return new WindowControlAction(code);
	}

	@Override
	public void toDataOutputStream(DataOutputStream dos) throws IOException {
		dos.writeByte(ControllerDroidAction.WINDOW);
		dos.writeByte(this.code);
	}
}
