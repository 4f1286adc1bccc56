package com.lorranix.ejia.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorranix.ejia.bean.AccountRechargeModel;
import com.lorranix.ejia.bean.AccountUsableModel;
import com.lorranix.ejia.bean.ImageModel;
import com.lorranix.ejia.bean.OrderInfoModel;
import com.lorranix.ejia.bean.ServiceInfoModel;
import com.lorranix.ejia.bean.ShareMsgModel;
import com.lorranix.ejia.bean.WorkerInfoModel;

import org.junit.Test;

import java.util.List;

/**
 * Parsers that let fastjson fill the beans by their setter names.
 */
@SuppressWarnings("unchecked")
public class BeanParsersTest {

	@Test
	public void serviceInfoFillsItsCouponAndImageLists() {
		ServiceInfoModel s = (ServiceInfoModel) new ServiceInfoParser().getResponse(
				"{\"status\":true,\"maintenance_id\":\"s1\",\"maintenance_reference_price\":120.5,\"collect_status\":true,"
						+ "\"coupon_list\":[{\"id\":\"c1\",\"maintenancecoupon_coupon_price\":\"10\",\"maintenancecoupon_cannot\":false}],"
						+ "\"image_list\":[{\"img_id\":\"i1\",\"img_url\":\"upload/a.png\"}]}");
		assertTrue(s.isStatus());
		assertTrue(s.isCollect_status());
		assertEquals("120.5", s.getMaintenance_reference_price());
		assertEquals("10", s.getCoupon_list().get(0).getMaintenancecoupon_coupon_price());
		assertEquals("upload/a.png", ((ImageModel) s.getImage_list().get(0)).getImg_url());
		assertNull(new ServiceInfoParser().getResponse("<html>"));
	}

	@Test
	public void workerInfoTakesItsServicesAndAGoldFlagAsText() {
		WorkerInfoModel w = new WorkerInfoParser().getResponse(
				"{\"status\":true,\"mechanic_rank\":\"4\",\"mechanic_gold\":true,\"maintenance_order_list\":[{\"maintenance_id\":\"s1\"}],\"image_list\":[]}");
		assertEquals("true", w.getMechanic_gold());
		assertEquals("s1", w.getMaintenance_order_list().get(0).getMaintenance_id());
		assertEquals(0, w.getImage_list().size());
	}

	@Test
	public void ordersReadSuccessAndNumbers() {
		OrderInfoModel o = (OrderInfoModel) new OrderParser().getResponse(
				"{\"success\":true,\"maintenance_order_sn\":\"E1\",\"maintenance_order_reality_price\":\"88.5\",\"maintenance_order_status_code\":0}");
		assertTrue(o.isSuccess());
		assertEquals(88.5, o.getMaintenance_order_reality_price(), 0);
		List<OrderInfoModel> l = (List<OrderInfoModel>) new OrderInfoParser().getResponse(
				"{\"list\":[{\"maintenance_order_id\":\"1\",\"maintenance_order_status_code\":3}]}");
		assertEquals(3, l.get(0).getMaintenance_order_status_code());
		assertNull("no list is no answer", new OrderInfoParser().getResponse("{}"));
		assertNull(new AccountRechargeParser().getResponse("{}"));
	}

	@Test
	public void moneyAndCoinsKeepTheirTypes() {
		AccountUsableModel a = (AccountUsableModel) new AccountUseableParser().getResponse(
				"{\"success\":true,\"usable_money\":\"120.50\"}");
		assertEquals(120.5, a.getUsable_money(), 0);
		ShareMsgModel s = new ShareMsgParser().getResponse("{\"success\":false,\"coins\":0,\"total_coins\":25}");
		assertFalse(s.isSuccess());
		assertEquals("25", s.getTotal_coins());
		List<AccountRechargeModel> r = (List<AccountRechargeModel>) new AccountRechargeParser().getResponse(
				"{\"list\":[{\"charge_id\":\"p1\",\"charge_price\":\"100\"}]}");
		assertEquals("100", r.get(0).getCharge_price());
	}
}
