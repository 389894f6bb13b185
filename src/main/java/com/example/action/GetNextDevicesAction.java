/*
 * Sends the GET_NEXT_DEVICES tag (18) followed by a single boolean byte, which parse reads back
 * into filedone.
 */
package com.example.action;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GetNextDevicesAction extends ControllerDroidAction {
	/**
	 * Boxed, so a null value makes writeBoolean throw NullPointerException when it is unboxed.
	 */
	Boolean filedone;
	public GetNextDevicesAction(Boolean filedone)
	{
		this.filedone = filedone;
		
	}

	public static GetNextDevicesAction parse(DataInputStream dis)
			throws IOException {
		Boolean filedone = dis.readBoolean();

		return new GetNextDevicesAction(filedone);

	}

	@Override
	public void toDataOutputStream(DataOutputStream dos) throws IOException {
		dos.writeByte(ControllerDroidAction.GET_NEXT_DEVICES);
		dos.writeBoolean(filedone);
	}

}
