package com.lorranix.ejia.parser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.lorranix.ejia.bean.CoinsConverPointsMode;
import com.lorranix.ejia.bean.MsgTModel;

import org.junit.Test;

/**
 * Parsers of one flat object: what they give for text that is not JSON.
 */
public class ObjectParsersTest {

	private static final String NOT_JSON = "<html>502 Bad Gateway</html>";

	@Test
	public void textThatIsNotJsonGivesNullOrAnEmptyModel() {
		assertNull(new MsgParser().getResponse(NOT_JSON));
		assertNull(new UserInfoParser().getResponse(NOT_JSON));
		assertNull(new UpdateEditionParser().getResponse(NOT_JSON));
		assertNull(new PersonalDataParser().getResponse(NOT_JSON));
		assertNull(new HeadImageParser().getResponse(NOT_JSON));
		// these two create their model first and hand it back unfilled
		MsgTModel t = (MsgTModel) new MsgTParser().getResponse(NOT_JSON);
		assertFalse(t.isSuccess());
		assertNull(t.getMsg());
		CoinsConverPointsMode c = (CoinsConverPointsMode) new CoinsConverPointsParser().getResponse(NOT_JSON);
		assertFalse(c.isStatus());
		assertNull(c.getTotal_coins());
	}
}
