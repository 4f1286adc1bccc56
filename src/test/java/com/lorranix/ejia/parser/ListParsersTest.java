package com.lorranix.ejia.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorranix.ejia.bean.AllServiceModel;
import com.lorranix.ejia.bean.AreaListModel;
import com.lorranix.ejia.bean.BookingTimeListModel;
import com.lorranix.ejia.bean.NewsInfoModel;
import com.lorranix.ejia.bean.SortModel;
import com.lorranix.ejia.bean.TimeModel;
import com.lorranix.ejia.bean.WorkerModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Parsers that build lists by hand, nested lists included.
 */
@SuppressWarnings("unchecked")
public class ListParsersTest {

	@Test
	public void cityLettersAreUpperCasedAndAMissingOneIsEmpty() {
		List<SortModel> list = (List<SortModel>) new SortParser().getResponse(
				"{\"area\":[{\"id\":\"2\",\"areaName\":\"上海\",\"parentId\":\"1\",\"letter_index\":\"s\"},{\"id\":\"3\",\"areaName\":\"某地\"}]}");
		assertEquals("S", list.get(0).getSortLetters());
		assertEquals("上海", list.get(0).getName());
		assertEquals("1", list.get(0).getParentId());
		assertEquals("", list.get(1).getSortLetters());
		assertNull(new SortParser().getResponse("not json"));
	}

	@Test
	public void areaNamesStandBesideTheirModels() {
		AreaListModel a = (AreaListModel) new AreaParser().getResponse(
				"{\"area\":[{\"id\":\"21\",\"areaName\":\"黄浦区\"},{\"id\":\"22\",\"areaName\":\"静安区\"}]}");
		assertTrue(a.getList() instanceof ArrayList);
		assertEquals("静安区", a.getList().get(1));
		assertEquals("22", a.getAreaList().get(1).getId());
	}

	@Test
	public void aMissingListGivesAnEmptyListButNotJsonGivesNull() {
		assertEquals(0, ((List<WorkerModel>) new NearbyWorkerParser().getResponse("{}")).size());
		assertNull(new NearbyWorkerParser().getResponse("oops"));
		assertNull(new DailyFragmentParser().getResponse("oops"));
		// the points parser makes its list before parsing
		assertEquals(0, ((List<?>) new PointsReocrdParser().getResponse("oops")).size());
		List<WorkerModel> w = (List<WorkerModel>) new NearbyWorkerParser().getResponse(
				"{\"list\":[{\"id\":\"5\",\"mechanic_gold\":true}]}");
		assertTrue(w.get(0).isMechanic_gold());
		assertTrue(Double.isNaN(w.get(0).getMap_lat()));
	}

	@Test
	public void newsComeAsATopLevelArray() {
		List<NewsInfoModel> n = (List<NewsInfoModel>) new NewsInfoParser().getResponse(
				"[{\"title\":\"t\",\"img_path\":\"upload/n.png\",\"url\":\"http://x/\"}]");
		assertEquals("upload/n.png", n.get(0).getImg_path());
		assertEquals("http://x/", n.get(0).getUrl());
	}

	@Test
	public void daysHoldTheirSlotsAndASlotWithoutEnabledIsClosed() {
		List<TimeModel> days = (List<TimeModel>) new TimeParser().getResponse(
				"{\"date_list\":[{\"id\":\"d1\",\"name\":\"今天\",\"time_list\":[{\"id\":\"09\",\"name\":\"09:00\",\"enabled\":true},{\"id\":\"10\",\"name\":\"10:00\"}]}]}");
		TimeModel day = days.get(0);
		assertEquals("d1", day.getId());
		assertTrue(day.getDate_list().get(0).isEnabled());
		assertFalse(day.getDate_list().get(1).isEnabled());
	}

	@Test
	public void aCategoryWithoutItsChildListIsDropped() {
		List<AllServiceModel> c = (List<AllServiceModel>) new AllServiceParser().getResponse(
				"{\"list\":[{\"maintenance_category_id\":\"1\",\"list\":[{\"maintenance_category_id\":\"11\"}]},{\"maintenance_category_id\":\"2\"}]}");
		assertEquals(1, c.size());
		assertEquals("11", c.get(0).getList().get(0).getMaintenance_category_id());
		assertNull(new AllServiceParser().getResponse("{}"));
	}

	@Test
	public void bookingChoicesNeedEveryListAndAnAddress() {
		String full = "{\"time_list\":[{\"id\":\"0900\",\"name\":\"09:00\"}],\"today_time_list\":[{\"id\":\"0900\",\"name\":\"09:00\"}],"
				+ "\"date_list\":[{\"id\":\"2026-12-16\",\"name\":\"今天\"}],\"time\":[{\"maintenanceSubscribeTimeEnum_name\":\"2\"}],"
				+ "\"maintenance\":[{\"mechanicsorttypeenum_key\":\"m1\",\"mechanicsorttypeenum_name\":\"电工\",\"mechanicsorttypeenum_price\":80,\"mechanic_id\":\"w1\"}],"
				+ "\"address\":[{\"id\":\"a1\",\"address_name\":\"南京路1号\"}]}";
		BookingTimeListModel b = (BookingTimeListModel) new BookingTimeParser().getResponse(full);
		assertEquals("2小时", b.getTimeLong().get(0));
		assertEquals("电工", b.getMechanicInfo().getName().get(0));
		assertEquals(80.0, b.getMechanicInfo().getList().get(0).getMechanicsorttypeenum_price(), 0);
		assertEquals("南京路1号", b.getAddressmanageInfo().getAddress_name());
		BookingTimeListModel none = (BookingTimeListModel) new BookingTimeParser().getResponse(
				full.replace("[{\"id\":\"a1\",\"address_name\":\"南京路1号\"}]", "[]"));
		assertNull(none.getDate_list());
	}
}
