/*
 * Checks the response parsers on a body that is an HTML error page rather than JSON: most of them
 * give null, while MsgTParser hands back its model with success false and no message. A second
 * test checks that a mechanic sort entry keeps a fractional price and that a booking answer
 * carrying only a status gives null.
 */
package com.lorranix.ejia.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.lorranix.ejia.bean.MechanicSortList;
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
		assertNull(new CoinsConverPointsParser().getResponse(NOT_JSON));
		// this one creates its model first and hands it back unfilled
		MsgTModel t = (MsgTModel) new MsgTParser().getResponse(NOT_JSON);
		assertFalse(t.isSuccess());
		assertNull(t.getMsg());
	}

	@Test
	public void aMechanicPriceKeepsItsFractionAndABookingAnswerWithoutItsListsIsNull() {
		MechanicSortList sorts = (MechanicSortList) new MechanicSortParser().getResponse(
				"{\"list\":[{\"mechanicsorttypeenum_key\":\"k\",\"mechanicsorttypeenum_price\":12.5}]}");
		// A delta of 0 demands exactly 12.5, so a price read as a whole number would give 12 and
		// fail here.
		assertEquals(12.5, sorts.getList().get(0).getMechanicsorttypeenum_price(), 0);
		assertNull(new BookingTimeParser().getResponse("{\"status\":true}"));
	}
}
