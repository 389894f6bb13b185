/*
 * Returns one connected-device string as tag 17 plus a writeUTF string, the layout
 * DeviceConnection.getDevices reads into its connected list; sending an empty string is what sets
 * that reader's completion flag.
 */
package com.example.action;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GetConnectedResponseAction extends ControllerDroidAction {

	public String devices;

	public GetConnectedResponseAction(String devices) {
		this.devices = devices;
	}

	public static GetConnectedResponseAction parse(DataInputStream dis)
			throws IOException {
		String devices = dis.readUTF();
		return new GetConnectedResponseAction(devices);
	}

	@Override
	public void toDataOutputStream(DataOutputStream dos) throws IOException {
		dos.writeByte(ControllerDroidAction.GET_CONNECTED_DEVICES);
		dos.writeUTF(this.devices);
	}

}
