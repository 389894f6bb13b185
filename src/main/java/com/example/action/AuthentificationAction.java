/*
 * Sends a password as the AUTHENTIFICATION tag followed by writeUTF text. parse reads only the
 * text, because the caller has already read the tag.
 */
package com.example.action;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 认证动作类，向服务器发送密码
 */
public class AuthentificationAction extends ControllerDroidAction {

	/**
	 * 密码
	 */
	public String password;

	public AuthentificationAction(String password) {
		this.password = password;
	}

	public static AuthentificationAction parse(DataInputStream dis)
			throws IOException {
		String password = dis.readUTF();
		return new AuthentificationAction(password);
	}

	@Override
	public void toDataOutputStream(DataOutputStream dos) throws IOException {
		dos.writeByte(ControllerDroidAction.AUTHENTIFICATION);
		// writeUTF uses a two-byte length prefix, so a password over 65535 encoded bytes throws
		// UTFDataFormatException.
		dos.writeUTF(this.password);
	}

}
