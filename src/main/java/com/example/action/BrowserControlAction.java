/*
 * Carries a single browser command byte across the connection: parse reads the byte after the
 * BROWSER type tag has been consumed, and toDataOutputStream writes the tag followed by the byte,
 * so REFRESH goes out as the two bytes 14, 5.
 */
package com.example.action;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 控制浏览器的类
 */
public class BrowserControlAction extends ControllerDroidAction {

	public static final byte NEXT_PAGE = 1;
	public static final byte PREV_PAGE = 2;
	public static final byte HOME_PAGE = 3;
	public static final byte SEARCH = 4;
	public static final byte REFRESH = 5;
	public static final byte STOP_REFRESH = 6;

	public static final byte FULL_SCREEN = 7;
	public static final byte CLOSE_CURRENT = 8;
	public static final byte BOOKMARK = 9;
	public static final byte BROWSE_DOWN = 10;
	public static final byte BROWSE_UP = 11;

	/**
	 * Not checked against the constants above; any byte value is sent and parsed unchanged.
	 */
	public byte code;

	public BrowserControlAction(byte code) {
		this.code = code;
	}

	public static BrowserControlAction parse(DataInputStream dis)
			throws IOException {
		byte code = dis.readByte();
		return new BrowserControlAction(code);
	}

	@Override
	public void toDataOutputStream(DataOutputStream dos) throws IOException {
		dos.writeByte(ControllerDroidAction.BROWSER);
		dos.writeByte(this.code);
	}
}
