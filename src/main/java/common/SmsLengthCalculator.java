package common;

/**
 * Counts the SMS parts a text needs. A text of GSM 03.38 characters is sent in the 7-bit charset
 * (160 characters in one part, 153 in each part of a longer text; the extension characters
 * count twice); any other text is sent as unicode (70, or 67 a part).
 */
public class SmsLengthCalculator {

	static final int GSM_CHARSET_7BIT = 0;
	static final int GSM_CHARSET_UNICODE = 2;

	static final String GSM_BASIC = "@£$¥èéùìòÇ\nØø\rÅåΔ_ΦΓΛΩΠΨΣΘΞÆæßÉ !\"#¤%&'()*+,-./0123456789:;<=>?"
			+ "¡ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÑÜ§¿abcdefghijklmnopqrstuvwxyzäöñüà";
	static final String GSM_EXTENSION = "\f^{}\\[~]|€";

	/**
	 * GSM_CHARSET_7BIT or GSM_CHARSET_UNICODE.
	 */
	public int getCharset(String text) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (GSM_BASIC.indexOf(c) < 0 && GSM_EXTENSION.indexOf(c) < 0)
				return GSM_CHARSET_UNICODE;
		}
		return GSM_CHARSET_7BIT;
	}

	/**
	 * The length the text takes in its charset.
	 */
	int getLength(String text) {
		if (getCharset(text) == GSM_CHARSET_UNICODE)
			return text.length();
		int length = 0;
		for (int i = 0; i < text.length(); i++)
			length += GSM_EXTENSION.indexOf(text.charAt(i)) < 0 ? 1 : 2;
		return length;
	}

	public int getPartCount(String text) {
		boolean unicode = getCharset(text) == GSM_CHARSET_UNICODE;
		int length = getLength(text);
		int single = unicode ? 70 : 160;
		int multi = unicode ? 67 : 153;
		if (length <= single)
			return 1;
		return (length + multi - 1) / multi;
	}
}
