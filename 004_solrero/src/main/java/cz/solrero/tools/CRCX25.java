package cz.solrero.tools;

/**
 * Keeps a running 16-bit check value over bytes. update folds one byte into value with shifts and
 * XORs masked to 16 bits. count feeds an array, swaps the two bytes and returns the complement.
 * The value starts at 0xFFFF and carries over between count calls until reset.
 */
public class CRCX25 {
	int value;

	public CRCX25() {
		reset();
	}

	public void reset() {
		this.value = 0xFFFF;
	}

	void update(byte addByteIn) {
		int addByte = (addByteIn & 0xFF);
		int bl = ((value ^ addByte) & 0xFF);
		value = ((value >> 8) & 0xFFFF);
		value = ((value | (bl << 8)) & 0xFFFF);
		value = ((value ^ (bl << 3)) & 0xFFFF);
		value = ((value ^ (bl >> 4)) & 0xFFFF);
		int rightNibble = (0xFFFF & (bl & 0x0F));
		value = ((value ^ rightNibble) & 0xFFFF);
		value = ((value ^ (rightNibble << 7)) & 0xFFFF);
		value = ((value ^ (rightNibble << 12)) & 0xFFFF);
	}

	public int count(byte[] bytes) {
		for (int i = 0; i < bytes.length; i++)
			update(bytes[i]);
		value = value & 0xFFFF;
		int left = ((value & 0xFF) << 8);
		int right = (value >> 8);
		value = left | right;
		return (~value & 0xFFFF);
	}

	public static String toFormatedBinaryString(int value) {
		String str = Integer.toBinaryString(value);
		if (str == null)
			str = "0";
		while (str.length() < 16)
			str = "0" + str;
		// Left-pads to 16 digits and groups them by four, so 5 gives "0000 0000 0000 0101".
		return str.substring(0, 4) + " " + str.substring(4, 8) + " " + str.substring(8, 12) + " " + str.substring(12, 16);
	}

}
