/*
 * Builds the phone-number account IQs and routes them to the server: register and reset-password
 * verify codes, existence check, code check, password reset and phone binding. Each method
 * DES-encrypts the phone number and other fields with the key from TalreraService.getUsbPort(). It
 * then looks up the destination domain for the namespace in XmppDomainConfigure and renders a get
 * or set IQ with ALXmlCreator. Before login, five of the six methods send through
 * TalreraService.instance.processOpenStreamFunc, and after login they use
 * ALXmlCreator.sendXmppRequest. Any exception is caught and printed, so a failed request is
 * dropped and the caller gets no signal.
 */
package net.calnovan;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;

import java.util.ArrayList;


public class PhoneAccountProtocolManager {
	/**
	 * Shared instance, created by the first getInstance call that finds it null.
	 */
	private static PhoneAccountProtocolManager instance;

	public static PhoneAccountProtocolManager getInstance() {
		if (instance == null) {
			instance = new PhoneAccountProtocolManager();
		}
		return instance;
	}

	/**
	 * Asks for a registration verify code. The phone is encrypted, and so is the service uuid when
	 * the service exists and the uuid is non-empty; the client version is sent in clear. This
	 * request always goes through processOpenStreamFunc, even when logged in, and is dropped when
	 * TalreraService.instance is null.
	 */
	public void createPhoneRegisterVerifyCode(String phoneNum) {
		try {
			if (!TextUtils.isEmpty(phoneNum)) {
				ArrayList<AlXmlTag> params = new ArrayList<AlXmlTag>();
				AlXmlTag phone = new AlXmlTag("phone");
				phone.setText(DES.encryptDES(phoneNum,
						TalreraService.getUsbPort()));
				params.add(phone);

				if (TalreraService.instance != null ) {
					String uniqe = TalreraService.instance.getUuid();
					if (!TextUtils.isEmpty(uniqe)) {
						AlXmlTag uniqueId = new AlXmlTag("uniqueid");
						uniqe = DES
								.encryptDES(uniqe, TalreraService.getUsbPort());
						uniqueId.setText(uniqe);
						params.add(uniqueId);
					}
				}

				AlXmlTag version = new AlXmlTag("version");
				version.setText(App.curVersion);
				params.add(version);
				String request = ALXmlCreator
						.createGetIqXml(
								params,
								XmppDomainConfigure
										.getALXmppDomainConfig()
										.getDomainByNameSpace(
												"jabber:iq:registercheck:createverifycode"),
								"jabber:iq:registercheck:createverifycode");

				if (TalreraService.instance != null) {
					TalreraService.instance.processOpenStreamFunc(request);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks whether a phone number is already registered, using a get IQ that holds only the
	 * encrypted phone, with no uuid or version.
	 */
	public void checkPhoneExist(String phoneNum) {
		try {
			if (!TextUtils.isEmpty(phoneNum)) {
				ArrayList<AlXmlTag> params = new ArrayList<AlXmlTag>();
				AlXmlTag phone = new AlXmlTag("phone");
				String output = DES.encryptDES(phoneNum,
						TalreraService.getUsbPort());
				phone.setText(output);
				params.add(phone);

				String request = ALXmlCreator.createGetIqXml(params,
						XmppDomainConfigure.getALXmppDomainConfig()
								.getDomainByNameSpace(
										"jabber:iq:registercheck:phone"),
						"jabber:iq:registercheck:phone");

				// Before login the request rides on processOpenStreamFunc and is dropped if the
				// service instance is null; after login it goes over the normal XMPP send path.
				if (!isLogined()) {
					if (TalreraService.instance != null) {
						TalreraService.instance.processOpenStreamFunc(request);
					}
				} else {
					ALXmlCreator.sendXmppRequest(request);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same payload as createPhoneRegisterVerifyCode under the reset-password namespace, but routed
	 * by login state like checkPhoneExist.
	 */
	public void createPhoneResetPwdVerifyCode(String phoneNum) {
		try {
			if (!TextUtils.isEmpty(phoneNum)) {
				ArrayList<AlXmlTag> params = new ArrayList<AlXmlTag>();
				AlXmlTag phone = new AlXmlTag("phone");
				phone.setText(DES.encryptDES(phoneNum,
						TalreraService.getUsbPort()));
				params.add(phone);

				if (TalreraService.instance != null ) {
					String uniqe = TalreraService.instance.getUuid();
					if (!TextUtils.isEmpty(uniqe)) {
						AlXmlTag uniqueId = new AlXmlTag("uniqueid");
						uniqe = DES
								.encryptDES(uniqe, TalreraService.getUsbPort());
						uniqueId.setText(uniqe);
						params.add(uniqueId);
					}
				}
				AlXmlTag version = new AlXmlTag("version");
				version.setText(App.curVersion);
				params.add(version);
				String request = ALXmlCreator
						.createGetIqXml(
								params,
								XmppDomainConfigure
										.getALXmppDomainConfig()
										.getDomainByNameSpace(
												"jabber:iq:registercheck:createpasswdverifycode"),
								"jabber:iq:registercheck:createpasswdverifycode");

				if (!isLogined()) {
					if (TalreraService.instance != null) {
						TalreraService.instance.processOpenStreamFunc(request);
					}
				} else {
					ALXmlCreator.sendXmppRequest(request);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a set IQ with the encrypted phone, verify code and new password. Only the phone is
	 * checked for emptiness, so the code and password are passed to DES.encryptDES as given, and
	 * any exception is swallowed below.
	 */
	public void resetPhonePassword(String phoneNum, String verifyCode,
			String newPwd) {
		try {
			if (!TextUtils.isEmpty(phoneNum)) {
				ArrayList<AlXmlTag> params = new ArrayList<AlXmlTag>();
				AlXmlTag phone = new AlXmlTag("phone");
				phone.setText(DES.encryptDES(phoneNum,
						TalreraService.getUsbPort()));
				params.add(phone);

				AlXmlTag verifycode = new AlXmlTag("verifycode");
				verifycode.setText(DES.encryptDES(verifyCode,
						TalreraService.getUsbPort()));
				params.add(verifycode);

				AlXmlTag newpasswd = new AlXmlTag("newpasswd");
				newpasswd.setText(DES.encryptDES(newPwd,
						TalreraService.getUsbPort()));
				params.add(newpasswd);

				String request = ALXmlCreator
						.createSetIqXml(
								params,
								XmppDomainConfigure
										.getALXmppDomainConfig()
										.getDomainByNameSpace(
												"jabber:iq:registercheck:phoneresetpasswd"),
								"jabber:iq:registercheck:phoneresetpasswd");

				if (!isLogined()) {
					if (TalreraService.instance != null) {
						TalreraService.instance.processOpenStreamFunc(request);
					}
				} else {
					ALXmlCreator.sendXmppRequest(request);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks a received verify code with a set IQ; the type tag is 'register' when isRegister is
	 * true and 'passwd' otherwise, and it is sent in clear.
	 */
	public void resetCheckVerifyCode(String phoneNum, String verifyCode,
			boolean isRegister) {
		try {
			if (!TextUtils.isEmpty(phoneNum)) {
				ArrayList<AlXmlTag> params = new ArrayList<AlXmlTag>();
				AlXmlTag phone = new AlXmlTag("phone");
				phone.setText(DES.encryptDES(phoneNum,
						TalreraService.getUsbPort()));
				params.add(phone);

				AlXmlTag verifycode = new AlXmlTag("verifycode");
				verifycode.setText(DES.encryptDES(verifyCode,
						TalreraService.getUsbPort()));
				params.add(verifycode);

				AlXmlTag type = new AlXmlTag("type");
				if (isRegister) {
					type.setText("register");
				} else {
					type.setText("passwd");
				}
				params.add(type);
				String request = ALXmlCreator
						.createSetIqXml(
								params,
								XmppDomainConfigure
										.getALXmppDomainConfig()
										.getDomainByNameSpace(
												"jabber:iq:registercheck:checkverifycode"),
								"jabber:iq:registercheck:checkverifycode");

				if (!isLogined()) {
					if (TalreraService.instance != null) {
						TalreraService.instance.processOpenStreamFunc(request);
					}
				} else {
					ALXmlCreator.sendXmppRequest(request);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Treats a missing adapter as not logged in, so requests fall back to processOpenStreamFunc.
	 */
	private boolean isLogined() {
		// 5 is the connection state reported once the XMPP login has completed
		return TalreraService.adapter != null &&TalreraService.adapter.xmppCheckLoginState() == 5;
	}

	/**
	 * Binds a phone to the account with a set IQ holding the encrypted phone and verify code,
	 * routed by login state.
	 */
	public void bindPhoneNum(String phoneNum, String verifyCode) {
		try {
			if (!TextUtils.isEmpty(phoneNum)) {
				ArrayList<AlXmlTag> params = new ArrayList<AlXmlTag>();
				AlXmlTag phone = new AlXmlTag("phone");
				phone.setText(DES.encryptDES(phoneNum,
						TalreraService.getUsbPort()));
				params.add(phone);

				AlXmlTag verifycode = new AlXmlTag("verifycode");
				verifycode.setText(DES.encryptDES(verifyCode,
						TalreraService.getUsbPort()));
				params.add(verifycode);

				String request = ALXmlCreator
						.createSetIqXml(
								params,
								XmppDomainConfigure
										.getALXmppDomainConfig()
										.getDomainByNameSpace(
												"jabber:iq:registercheck:bindphone"),
								"jabber:iq:registercheck:bindphone");

				if (!isLogined()) {
					if (TalreraService.instance != null) {
						TalreraService.instance.processOpenStreamFunc(request);
					}
				} else {
					ALXmlCreator.sendXmppRequest(request);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
