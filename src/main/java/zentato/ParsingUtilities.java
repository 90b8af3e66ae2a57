package zentato;

/**
 * Parser that AsyncParsingUtilities hands a reply to on its worker thread, before onComplete.
 */
public interface ParsingUtilities {
	public boolean parseStreamingData(String response);
}
