package net.dalrira;

/**
 * Package-private, so only code in net.dalrira can use this type by name.
 */
interface ChatBroadCastInterface {
	public void registerReceiver();

	public void unregisterReceiver();
}
