/*
 * Carries the server's accept or reject answer as the AUTHENTIFICATION_RESPONSE tag followed by
 * one boolean byte. parse reads only that byte, because the caller has already consumed the tag.
 */
package com.example.action;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 认证返回值类，服务器告知密码是否正确
 */
public class AuthentificationResponseAction extends ControllerDroidAction {

	/**
	 * 是否认证成功
	 */
	public boolean authentificated;

	public AuthentificationResponseAction(boolean authentificated) {
		this.authentificated = authentificated;
	}

	public static AuthentificationResponseAction parse(DataInputStream dis)
			throws IOException {
		// readBoolean treats any nonzero byte as true, so a parsed value is written back as 1.
		boolean authentificated = dis.readBoolean();
		return new AuthentificationResponseAction(authentificated);
	}

	@Override
	public void toDataOutputStream(DataOutputStream dos) throws IOException {
		dos.writeByte(ControllerDroidAction.AUTHENTIFICATION_RESPONSE);
		dos.writeBoolean(this.authentificated);
	}

}
