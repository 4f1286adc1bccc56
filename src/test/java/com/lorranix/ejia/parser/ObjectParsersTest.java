package com.lorranix.ejia.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorranix.ejia.bean.CoinsConverPointsMode;
import com.lorranix.ejia.bean.MsgModel;
import com.lorranix.ejia.bean.MsgTModel;
import com.lorranix.ejia.bean.PersonalDataModel;
import com.lorranix.ejia.bean.UpdateEditionModel;
import com.lorranix.ejia.bean.UserInfoModel;

import org.junit.Test;

/**
 * Parsers of one flat object: what they give for text that is not JSON and for missing keys.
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

	@Test
	public void missingKeysGiveFalseAndEmptyText() {
		MsgModel m = new MsgParser().getResponse("{}");
		assertFalse(m.getStatus());
		assertEquals("", m.getMsg());
		UserInfoModel u = new UserInfoParser().getResponse("{\"status\":true,\"id\":\"7\"}");
		assertTrue(u.getStatus());
		assertEquals("7", u.getId());
		assertEquals("", u.getMember_gold_coins());
		// a "required" that is not a boolean is kept as it came
		UpdateEditionModel v = new UpdateEditionParser().getResponse("{\"required\":1,\"appUpdateNum\":3}");
		assertEquals("1", v.getRequired());
		assertEquals("3", v.getAppUpdateNum());
		assertEquals("", v.getUrl());
	}

	@Test
	public void statusTakesTheBooleanTextToo() {
		PersonalDataModel p = new PersonalDataParser().getResponse(
				"{\"status\":\"true\",\"member_real_name\":\"王\",\"member_sex\":2}");
		assertTrue(p.isStatus());
		assertEquals("王", p.getMember_real_name());
		assertEquals("2", p.getMember_sex());
		MsgModel m = new MsgParser().getResponse("{\"status\":1,\"msg\":\"ok\"}");
		assertFalse("1 is not a boolean for optBoolean", m.getStatus());
	}
}
