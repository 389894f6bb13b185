/*
 * Carries one projector command byte such as PLAY or NEXT; toDataOutputStream writes the
 * PROJECTION tag (13) and the code, so NEXT becomes the bytes 13, 5, and parse reads the code back
 * after the tag.
 */
package com.example.action;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Projector控制类
 */
public class ProjectionAction extends ControllerDroidAction {

	public static final byte PLAY = 1;
	public static final byte PLAY_CURRENT = 2;
	public static final byte EXIT = 3;
	public static final byte PREV = 4;
	public static final byte NEXT = 5;

	public byte code;

	public ProjectionAction(byte code) {
		this.code = code;
	}

	public static ProjectionAction parse(DataInputStream dis)
			throws IOException {
		byte code = dis.readByte();
		return new ProjectionAction(code);
	}

	@Override
	public void toDataOutputStream(DataOutputStream dos) throws IOException {
		dos.writeByte(ControllerDroidAction.PROJECTION);
		dos.writeByte(this.code);
	}
}
