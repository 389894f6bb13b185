/*
 * Asks for the already connected devices with a frame holding only the GET_CONNECTED_DEVICES tag
 * (17); parse consumes no payload bytes.
 */
package com.example.action;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GetConnectedDevicesAction extends ControllerDroidAction {

	public static GetConnectedDevicesAction parse(DataInputStream dis)
			throws IOException {

		return new GetConnectedDevicesAction();
	}

	@Override
	public void toDataOutputStream(DataOutputStream dos) throws IOException {
		dos.writeByte(ControllerDroidAction.GET_CONNECTED_DEVICES);
	}

}
