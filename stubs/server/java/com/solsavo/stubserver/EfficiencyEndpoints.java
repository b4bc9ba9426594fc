package com.solsavo.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.Map;

import static com.solsavo.stubserver.AfterLoginEndpoints.*;

/**
 * Part of a plain stand-in of the utility's customer-portal web service (not the real back office):
 * energy efficiency after login (saving tips, education, rebates, programs, likes, views, goals and
 * their rank, applications, efficiency modules, low-income eligibility and registration), the
 * footprint map and electric vehicles with charging stations. Promotions, places and cars are seed
 * lists of after_login.json; each account keeps its likes, goal tips, applications, cars and
 * low-income application there.
 */
class EfficiencyEndpoints {

	/** The app lets at most five saving tips into the annual goal. */
	static final int MAX_GOALS = 5;

	static void register(PortalServer s) {
		s.register("GetEnergyEfficiencyMob", EfficiencyEndpoints::list);
		s.register("LikePromotion", EfficiencyEndpoints::like);
		s.register("ViewedPromotion", (p, st) -> {
			JSONObject pr = find(promotions(st), "PromotionId", p("PromotionId", p));
			if (pr == null) return new JSONArray().put(new JSONObject().put("Count", "0")).toString();
			pr.put("Views", String.valueOf(pr.optInt("Views") + 1));
			return new JSONArray().put(new JSONObject().put("Count", "" + pr.optInt("Views"))).toString();
		});
		s.register("RegisterProgram", (p, st) -> {
			JSONObject a = account(st, p), pr = find(promotions(st), "PromotionId", p("PromotionId", p));
			if (a == null || pr == null) return "0";
			enroll(st, a, pr);
			return "1";
		});
		s.register("AddTipToGoal", (p, st) -> goals(p, st, p("PromotionId", p), true));
		s.register("DeleteTipFromGoal", (p, st) -> goals(p, st, p("PromotionId", p), false));
		s.register("GetBudgetAnnualGoal", EfficiencyEndpoints::annualGoal);
		s.register("GetEfficiencyRank", EfficiencyEndpoints::rank);
		s.register("GetAllMastersMob", (p, st) -> result("GetAllMastersMob", new JSONArray().put(data(st).getJSONObject("lowIncome").getJSONObject("masters"))));
		s.register("ValidateEligibilityMob", EfficiencyEndpoints::eligibility);
		for (String[] m : new String[][]{{"GetPrimaryFuelTypeMob", "fuelTypes"}, {"GetSecondryFuelTypeMob", "fuelTypes"},
				{"GetDwellingTypeMob", "dwellingTypes"}, {"GetApplicantOftenPaidMob", "oftenPaid"}}) {
			final String method = m[0], list = m[1];
			s.register(method, (p, st) -> result(method, data(st).getJSONObject("lowIncome").getJSONArray(list)));
		}
		s.register("GetCityStateAndCountryMob", (p, st) -> result("GetCityStateAndCountryMob", data(st).getJSONObject("lowIncome").getJSONObject("places")));
		s.register("GetApplicantHouseholdInformationMob", EfficiencyEndpoints::household);
		s.register("GetSetApplicantHouseholdInformationMob", EfficiencyEndpoints::saveHousehold);
		s.register("GetFootprint", EfficiencyEndpoints::footprint);
		s.register("SearchFootprint", EfficiencyEndpoints::searchFootprint);
		s.register("GetElectricVehicleMob", EfficiencyEndpoints::vehicles);
		s.register("SetElectricVehicle", EfficiencyEndpoints::saveVehicle);
		s.register("GetSetElectricVehicle_List_Mob", EfficiencyEndpoints::carList);
		s.register("GetGPSChargingStationsMob", EfficiencyEndpoints::stations);
		s.register("SearchChargingStationsMob", EfficiencyEndpoints::searchStations);
	}

	/** The account applies for a program or rebate: it joins the account's applications (My Application lists them). */
	static void enroll(Store st, JSONObject a, JSONObject pr) throws Exception {
		JSONArray apps = a.getJSONObject("Efficiency").getJSONArray("Applications");
		if (!contains(apps, pr.optString("PromotionId"))) apps.put(pr.optString("PromotionId"));
		portalList(st, "registrations").put(new JSONObject().put("PromotionId", pr.optString("PromotionId")).put("AccountNumber", a.optString("AccountNumber")));
	}

	static boolean contains(JSONArray a, String v) {
		for (int i = 0; i < a.length(); i++) if (a.optString(i).equals(v)) return true;
		return false;
	}

	static void drop(JSONArray a, String v) {
		for (int i = a.length() - 1; i >= 0; i--) if (a.optString(i).equals(v)) a.remove(i);
	}

	/** A promotion as the saving-tips handlers read it, with this account's like (PromotionLike empty when not liked), goal or application state. */
	static JSONObject promotion(JSONObject pr, JSONObject a) throws Exception {
		JSONObject e = a.getJSONObject("Efficiency");
		boolean tip = pr.optString("CategoryId").equals("1");
		String id = pr.optString("PromotionId");
		return copy(pr).put("AccountNumber", a.optString("AccountNumber")).put("PromotionLike", contains(e.getJSONArray("Liked"), id) ? "1" : "")
				.put("program_status", contains(e.getJSONArray(tip ? "Goals" : "Applications"), id) ? "1" : "0")
				.put("LikeCount", "" + pr.optInt("LikeCount")).put("Views", "" + pr.optInt("Views"))
				.put("AddedCount", "" + pr.optInt("AddedCount")).put("ShareCount", "" + pr.optInt("ShareCount"));
	}

	/**
	 * The promotions of CategoryId (1 tips, 2 education, 3 rebates, 4 programs); Mode 1 only the
	 * programs and rebates applied for. With PromotionId and IsDeleted it adds (0) or removes (1)
	 * tips of the annual goal instead.
	 */
	static String list(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		if (p.containsKey("IsDeleted")) {
			String answer = a == null ? fail("The account was not found.") : goals(p, st, p("PromotionId", p), p("IsDeleted", p).equals("0"));
			return Store.wrap("AddSavingTipsMobResult", answer);
		}
		JSONArray rows = new JSONArray(), all = promotions(st);
		if (a != null) {
			boolean applied = p("Mode", p).equals("1");
			JSONArray apps = a.getJSONObject("Efficiency").getJSONArray("Applications");
			for (int i = 0; i < all.length(); i++) {
				JSONObject pr = all.getJSONObject(i);
				if (applied ? contains(apps, pr.optString("PromotionId")) : pr.optString("CategoryId").equals(p("CategoryId", p)))
					rows.put(promotion(pr, a));
			}
		}
		return result("GetEnergyEfficiency" + "Mob", rows);
	}

	/** Likes (IsLike 1) or unlikes a promotion; answers the status and the new like count. */
	static String like(Map<String, String> p, Store st) throws Exception {
		JSONObject pr = find(promotions(st), "PromotionId", p("PromotionId", p)), a = account(st, p);
		String status = "0", message = "The promotion was not found.";
		if (pr != null) {
			boolean on = p("IsLike", p).equals("1");
			JSONArray liked = a == null ? null : a.getJSONObject("Efficiency").getJSONArray("Liked");
			boolean had = liked != null && contains(liked, pr.optString("PromotionId"));
			if (on && !had) {
				pr.put("LikeCount", String.valueOf(pr.optInt("LikeCount") + 1));
				if (liked != null) liked.put(pr.optString("PromotionId"));
			} else if (!on && had) {
				pr.put("LikeCount", String.valueOf(Math.max(0, pr.optInt("LikeCount") - 1)));
				drop(liked, pr.optString("PromotionId"));
			}
			status = "1";
			message = on ? "Thank you for liking this." : "Your like has been removed.";
		}
		return new JSONArray().put(new JSONObject().put("updatedstatus", new JSONArray().put(new JSONObject().put("Status", status).put("Message", message)))
				.put("updatedcount", new JSONArray().put(new JSONObject().put("Count", "" + (pr == null ? 0 : pr.optInt("LikeCount")))))).toString();
	}

	/** Adds or removes saving tips (comma-separated ids) of the account's annual goal, at most MAX_GOALS. */
	static String goals(Map<String, String> p, Store st, String ids, boolean add) throws Exception {
		JSONObject a = account(st, p);
		if (a == null) return fail("The account was not found.");
		JSONArray goals = a.getJSONObject("Efficiency").getJSONArray("Goals"), all = promotions(st);
		int changed = 0;
		for (String id : ids.split("\\s*,\\s*")) {
			JSONObject pr = find(all, "PromotionId", id);
			if (pr == null || !pr.optString("CategoryId").equals("1") || contains(goals, id) == add) continue;
			if (add && goals.length() >= MAX_GOALS) return fail("You can add at most " + MAX_GOALS + " saving tips to your annual goal.");
			if (add) goals.put(id); else drop(goals, id);
			pr.put("AddedCount", String.valueOf(Math.max(0, pr.optInt("AddedCount") + (add ? 1 : -1))));
			changed++;
		}
		if (changed == 0) return fail(add ? "Please select saving tips that are not in your goal yet." : "The saving tip is not in your annual goal.");
		return ok(add ? "The selected saving tips have been added to your annual goal." : "The saving tip has been removed from your annual goal.");
	}

	/** The goal's tips and the savings since the goal period began (twelve months from last January). */
	static String annualGoal(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		if (a == null) return "null";
		JSONArray tips = new JSONArray(), goals = a.getJSONObject("Efficiency").getJSONArray("Goals");
		double saving = 0;
		for (int i = 0; i < goals.length(); i++) {
			JSONObject pr = find(promotions(st), "PromotionId", goals.optString(i));
			if (pr == null) continue;
			tips.put(promotion(pr, a));
			saving += pr.optDouble("SavingValue", 0);
		}
		Calendar start = Calendar.getInstance();
		start.set(start.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
		int months = Calendar.getInstance().get(Calendar.MONTH) + 1;
		return new JSONArray().put(new JSONObject().put("Addedtips", tips).put("Saving", new JSONArray().put(new JSONObject()
				.put("Saving", num(saving * months / 12)).put("SavingPeriod", fmt("MM/dd/yyyy hh:mm:ss a", start.getTime()))))).toString();
	}

	/** Last month against similar homes nearby, and the rank of each of the last six months. */
	static String rank(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		if (a == null) return "null";
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -1);
		double mine = UsageEndpoints.monthTotal(a, "E", c.get(Calendar.YEAR), c.get(Calendar.MONTH)) * 0.11;
		int total = 100, goalsSet = a.getJSONObject("Efficiency").getJSONArray("Goals").length();
		int above = Math.max(1, 40 - 3 * goalsSet);
		JSONArray months = new JSONArray();
		Calendar m = Calendar.getInstance();
		m.add(Calendar.MONTH, -6);
		for (int i = 0; i < 6; i++, m.add(Calendar.MONTH, 1))
			months.put(new JSONObject().put("RankNo", "" + Math.max(1, above + (int) (10 * noise(a.optString("AccountNumber") + i)) - 5))
					.put("Difference", num(20 * noise("d" + i) - 10)).put("Month", UsageEndpoints.MONTHS[m.get(Calendar.MONTH)])
					.put("Year", "" + m.get(Calendar.YEAR)));
		return new JSONArray().put(new JSONObject().put("RankComparision", new JSONArray().put(new JSONObject()
				.put("MonthYear", UsageEndpoints.MONTHS[c.get(Calendar.MONTH)] + " " + c.get(Calendar.YEAR))
				.put("AreaDefined", a.has("Home") ? a.getJSONObject("Home").optString("AreaDefined") : "").put("TotalHomes", "" + total)
				.put("AboveMeHomes", "" + above).put("BelowMeHomes", "" + (total - above)).put("AboveMe", num(mine * 0.85))
				.put("BelowMe", num(mine * 1.2)).put("MyDifference", num(mine * 0.15))))
				.put("NeighbourRank", months)).toString();
	}

	/** Eligible when the income range qualifies for LIHEAP or CARE for the household size. */
	static String eligibility(Map<String, String> p, Store st) throws Exception {
		JSONObject masters = data(st).getJSONObject("lowIncome").getJSONObject("masters");
		JSONObject income = find(masters.getJSONArray("oIncomeRangeList"), "ID", p("HHIncomeId", p));
		JSONObject house = find(masters.getJSONArray("oHouseHoldSizeList"), "ID", p("HouseholdSize", p));
		JSONObject bill = find(masters.getJSONArray("oMonthlyEnergyBills"), "ID", p("MonthlyEnergyBillId", p));
		JSONArray status = new JSONArray(), programs = new JSONArray();
		if (account(st, p) == null || income == null || house == null || bill == null)
			status.put(new JSONObject().put("Status", "0").put("Message", "Please select your household size, income and typical monthly bill."));
		else {
			int size = house.optInt("HouseholdSize", 1);
			boolean liheap = yes(income.optString("LIHEAP")) || size >= 5 && income.optInt("ID") <= 3;
			boolean care = yes(income.optString("CARE")) || liheap;
			if (!care)
				status.put(new JSONObject().put("Status", "0").put("Message", "Based on your answers your household does not qualify for assistance programs."));
			else {
				double billAmount = bill.optDouble("Amount", 100);
				JSONArray all = data(st).getJSONObject("lowIncome").getJSONArray("programs");
				double total = 0;
				for (int i = 0; i < all.length(); i++) {
					JSONObject pr = all.getJSONObject(i);
					if (pr.optString("Program").equals("LIHEAP") && !liheap) continue;
					double amount = pr.optDouble("Share") * billAmount * 12;
					total += amount;
					programs.put(new JSONObject().put("Id", pr.optString("Id")).put("ProgramName", pr.optString("ProgramName")).put("RebateAmount", num(amount)));
				}
				status.put(new JSONObject().put("Status", "1").put("Message", "You may save up to $" + num(total) + " a year with these programs."));
			}
		}
		return result("ValidateEligibilityMob", new JSONObject().put("objListLIHEAPMessage", status).put("RebateProgram", programs));
	}

	/** The account's saved application, in the sections the registration form reads. */
	static String household(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		JSONObject app = a == null ? null : a.optJSONObject("LowIncomeApplication");
		return result("GetApplicantHouseholdInformationMob", app == null ? new JSONArray() : new JSONArray().put(app));
	}

	/** Adds the display text (the app's own labels) of each True/False, sex (1 male, 2 female) or pay frequency field as NAME_Desc. */
	static JSONArray withDesc(Store st, JSONArray rows, String... names) throws Exception {
		for (int i = 0; i < rows.length(); i++)
			for (String n : names) {
				String v = rows.getJSONObject(i).optString(n), d = v;
				if (n.equals("Sex")) d = v.equals("1") ? RequestEndpoints.label(st, "Efficiency_low_income_male", "Male")
						: v.equals("2") ? RequestEndpoints.label(st, "Efficiency_low_income_female", "Female") : v;
				else if (n.equals("Frequency")) d = describe(st, "oftenPaid", "PaidName", v);
				else if (v.equalsIgnoreCase("True")) d = RequestEndpoints.label(st, "Efficiency_yes", "Yes");
				else if (v.equalsIgnoreCase("False")) d = RequestEndpoints.label(st, "Common_No", "No");
				rows.getJSONObject(i).put(n + "_Desc", d);
			}
		return rows;
	}

	static String describe(Store st, String list, String nameKey, String id) throws Exception {
		JSONObject o = find(data(st).getJSONObject("lowIncome").getJSONArray(list), "ID", id);
		return o == null ? "" : o.optString(nameKey);
	}

	/** Keeps the application (applicant fields, family, earned and unearned income XML) of the account. */
	static String saveHousehold(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		String answer;
		if (a == null) answer = fail("The account was not found.");
		else if (p("HomeAddressLine1", p).trim().isEmpty() || p("PhoneNumber", p).replaceAll("\\D", "").length() < 10)
			answer = fail("Please enter your home address and phone number.");
		else {
			JSONObject address = new JSONObject(), dwelling = new JSONObject(), fuel = new JSONObject();
			copyFields(p, address, "HomeAddressLine1", "HomeAddressLine2", "HomeZipCode", "HomeCity", "HomeState", "HomeCountry", "MailingAddressLine1",
					"MailingAddressLine2", "MailingZipCode", "MailingCity", "MailingState", "MailingCountry", "PhoneNumber", "AlternateNumber", "EmailID");
			JSONObject places = data(st).getJSONObject("lowIncome").getJSONObject("places");
			for (String k : new String[]{"Home", "Mailing"}) {
				JSONObject city = find(places.getJSONArray("Cities"), "CityID", p(k + "City", p));
				JSONObject state = find(places.getJSONArray("States"), "StateID", p(k + "State", p));
				JSONObject country = find(places.getJSONArray("Countries"), "CountryID", p(k + "Country", p));
				address.put(k + "City_Desc", city == null ? "" : city.optString("CityName")).put(k + "State_Desc", state == null ? "" : state.optString("StateCode"))
						.put(k + "Country_Desc", country == null ? "" : country.optString("CountryName"));
			}
			copyFields(p, dwelling, "DwellingType", "DwellOwnership", "LandlordsName", "LandlordsMobileNo", "LandlordAddress", "IsLowincomeAssist",
					"IsIncludeElec", "IsResidentHCare");
			dwelling.put("ApplicantId", a.optString("AccountNumber").substring(3)).put("DwellingType_Desc", describe(st, "dwellingTypes", "DwellingName", p("DwellingType", p)))
					.put("DwellOwnership_Desc", p("DwellOwnership", p).equals("1") ? "Own" : "Rent");
			copyFields(p, fuel, "PrimaryFuelTypeID", "SecondaryFuelTypeID", "PrimaryFuelSupplierName", "SecondaryFuelSupplierName", "PrimaryFuelAccount", "SecondaryFuelAccount");
			fuel.put("PrimaryFuelType", describe(st, "fuelTypes", "FuelName", p("PrimaryFuelTypeID", p)))
					.put("SecondaryFuelType", describe(st, "fuelTypes", "FuelName", p("SecondaryFuelTypeID", p)));
			// the app percent-encodes the earned-income XML (only that one) before sending it
			JSONArray earned = xmlRows(java.net.URLDecoder.decode(p("Sources", p).replace("+", "%2B"), "UTF-8"));
			for (int i = 0; i < earned.length(); i++)
				earned.getJSONObject(i).put("OftenPaid_Desc", describe(st, "oftenPaid", "PaidName", earned.getJSONObject(i).optString("OftenPaid")));
			a.put("LowIncomeApplication", new JSONObject().put("Addressinfo", new JSONArray().put(address)).put("Dwellinginfo", new JSONArray().put(dwelling))
					.put("Fuelinfo", new JSONArray().put(fuel)).put("Familyinfo", withDesc(st, xmlRows(p("FamilyInfo", p)), "Citizen", "Sex", "ISDisable"))
					.put("Earninfo", earned).put("UnEarninfo", withDesc(st, xmlRows(p("UnearnedSources", p)), "Frequency", "IsUnearnedSIncome")));
			answer = ok("Your application has been submitted successfully.");
		}
		return result("GetSetApplicantHouseholdInformationMob", answer);
	}

	/** Miles between two points. */
	static double miles(double lat1, double lon1, double lat2, double lon2) {
		double r = Math.toRadians(lat2 - lat1), s = Math.toRadians(lon2 - lon1);
		double h = Math.sin(r / 2) * Math.sin(r / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(s / 2) * Math.sin(s / 2);
		return 3958.8 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}

	/** Copies of the places with their distance from the point (the account's address when none is given), nearest first. */
	static JSONArray near(JSONArray places, Map<String, String> p, JSONObject a) throws Exception {
		double lat = a == null ? 47.5962 : a.optDouble("Latitude"), lon = a == null ? -120.6615 : a.optDouble("Longitude");
		try {
			lat = Double.parseDouble(p("Latitude", p));
			lon = Double.parseDouble(p("Longitude", p));
		} catch (NumberFormatException e) {
			// the account's address
		}
		java.util.List<JSONObject> list = new java.util.ArrayList<JSONObject>();
		for (int i = 0; i < places.length(); i++) {
			JSONObject o = copy(places.getJSONObject(i));
			list.add(o.put("Distance", num(miles(lat, lon, o.optDouble("Latitude"), o.optDouble("Longitude")))));
		}
		list.sort((x, y) -> Double.compare(x.optDouble("Distance"), y.optDouble("Distance")));
		JSONArray out = new JSONArray();
		for (JSONObject o : list) out.put(o.put("Latitude", o.optString("Latitude")).put("Longitude", o.optString("Longitude")));
		return out;
	}

	static String footprint(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		if (a == null) return new JSONArray().put(new JSONObject().put("Node1", new JSONArray()).put("Node2", new JSONArray())).toString();
		JSONArray places = near(data(st).getJSONArray("footprint"), p, a), types = new JSONArray();
		java.util.Set<String> seen = new java.util.LinkedHashSet<String>();
		for (int i = 0; i < places.length(); i++) seen.add(places.getJSONObject(i).optString("Locationtype"));
		for (String t : seen) types.put(new JSONObject().put("Locationtype", t));
		return new JSONArray().put(new JSONObject().put("Node1", types).put("Node2", places)).toString();
	}

	/** Places whose name, title, city or zip code holds the search text. */
	static String searchFootprint(Map<String, String> p, Store st) throws Exception {
		String q = p("SearchText", p).trim().toLowerCase();
		JSONArray all = data(st).getJSONArray("footprint"), hits = new JSONArray();
		for (int i = 0; !q.isEmpty() && i < all.length(); i++) {
			JSONObject o = all.getJSONObject(i);
			if ((o.optString("NAME") + " " + o.optString("FpTitle") + " " + o.optString("FpSubtitle") + " " + o.optString("ZipCode")).toLowerCase().contains(q))
				hits.put(o);
		}
		if (hits.length() == 0) return fail("No places were found for your search.");
		return near(hits, p, account(st, p)).toString();
	}

	/** The account's chosen cars with their charging state. */
	static String vehicles(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		JSONArray rows = new JSONArray();
		if (a != null) {
			JSONArray cars = a.getJSONArray("Cars");
			for (int i = 0; i < cars.length(); i++) {
				JSONObject c = cars.getJSONObject(i), model = find(data(st).getJSONArray("cars"), "EVId", c.optString("CarID"));
				if (model == null) continue;
				rows.put(copy(c).put("CarID", Integer.parseInt(c.optString("CarID"))).put("CarName", model.optString("Name"))
						.put("CarImage", "").put("URL", "").put("Description", model.optString("Description")).put("DrivingRange", model.optString("DrivingRange")));
			}
		}
		return result("GetElectricVehicleMob", rows);
	}

	static String saveVehicle(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		JSONObject c = a == null ? null : find(a.getJSONArray("Cars"), "CarID", p("CarId", p));
		if (c == null) return fail("The car was not found.");
		c.put("ChargeOn", p("ChargeStatus", p).equals("1") ? "True" : "False");
		if (!p("InteriorTemperature", p).trim().isEmpty()) c.put("InteriorTemprature", p("InteriorTemperature", p).trim());
		if (!p("ScheduleChargeTime", p).trim().isEmpty()) c.put("ScheduleChargeTime", p("ScheduleChargeTime", p).trim());
		return ok("Your vehicle settings have been saved.");
	}

	/** The car models with the account's choice; with CarIds (comma-separated) the choice is saved. */
	static String carList(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		JSONArray models = data(st).getJSONArray("cars");
		if (p.containsKey("CarIds")) {
			if (a == null) return result("GetSetElectricVehicle_List_Mob", fail("The account was not found."));
			JSONArray old = a.getJSONArray("Cars"), cars = new JSONArray();
			for (String id : p("CarIds", p).split("\\s*,\\s*")) {
				if (find(models, "EVId", id) == null || find(cars, "CarID", id) != null) continue;
				JSONObject had = find(old, "CarID", id);
				cars.put(had != null ? had : copy(data(st).getJSONObject("newCar")).put("CarID", id));
			}
			if (cars.length() == 0) return result("GetSetElectricVehicle_List_Mob", fail("Please select at least one car."));
			a.put("Cars", cars);
			return result("GetSetElectricVehicle_List_Mob", ok("Your cars have been saved."));
		}
		JSONArray rows = new JSONArray();
		for (int i = 0; a != null && i < models.length(); i++) {
			JSONObject m = models.getJSONObject(i);
			rows.put(new JSONObject().put("EVId", m.optString("EVId")).put("Name", m.optString("Name"))
					.put("Status", find(a.getJSONArray("Cars"), "CarID", m.optString("EVId")) != null ? "true" : "false"));
		}
		return result("GetSetElectricVehicle_List_Mob", rows);
	}

	/** Stations near a point (Latitude, Longitude; else the account's address), nearest first. */
	static String stations(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		if (a == null) return result("GetGPSChargingStationsMob", new JSONArray());
		return result("GetGPSChargingStationsMob", near(data(st).getJSONArray("chargingStations"), p, a));
	}

	/** Stations whose name, street, city or zip code holds the typed Address, nearest first; none matching, an empty list. */
	static String searchStations(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		JSONArray all = data(st).getJSONArray("chargingStations"), hits = new JSONArray();
		String q = p("Address", p).trim().toLowerCase();
		for (int i = 0; a != null && !q.isEmpty() && i < all.length(); i++) {
			JSONObject o = all.getJSONObject(i);
			if ((o.optString("LocationName") + " " + o.optString("Address1") + " " + o.optString("Address2")).toLowerCase().contains(q)) hits.put(o);
		}
		return result("SearchChargingStationsMob", near(hits, p, a));
	}
}
