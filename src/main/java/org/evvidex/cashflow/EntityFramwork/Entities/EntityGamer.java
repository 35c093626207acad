/*
 * Holds one player's financial state for a board-style cash flow game and turns it into totals and
 * display text. Plain fields cover salary, expenses, loans, cash, age and board position, and two
 * in-memory lists hold owned properties and stocks. The totals are built by combining them. The
 * income side adds salary to stock dividends and property cash flow. The expense side adds tax,
 * loan payments, children and other costs. Wealth figures also read wealth-path items and
 * investments through DataSourceInitData, which is opened and closed inside each method that needs
 * it. The statement methods render these numbers as localized strings, and getContentValues
 * flattens the fields into a database row.
 */
package org.evvidex.cashflow.EntityFramwork.Entities;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;
import java.util.Random;

import org.evvidex.cashflow.EntityFramwork.DataSource.DataSourceInitData;
import org.evvidex.cashflow.R;
import org.evvidex.cashflow.classes.Enum.EnumGamerStatus;
import org.evvidex.cashflow.classes.Enum.EnumWealthPathItemTypes;
import org.evvidex.cashflow.classes.StaticMethods;

public class EntityGamer extends EntityBase
{
	private String gamerAlias = "";
	private String jobTitle;
	private String dreamTitle;
	private int salary;
	private int tax;
	private int childCost;
	private int childrenCount;
	private int cash;
	private int mortgage;
	private int carloan;
	/**
	 * Outstanding bank loan principal; the monthly payment on it is derived as a tenth of this
	 * value in getExpensesBankLoanPayments.
	 */
	private int bankloans = 0;
	private int otherExpenses;
	private int charityNumber = 0;

	/**
	 * Monthly cash flow that is separate from salary-based income, added to deal cash flow in
	 * getMonthlyCashflowWealth.
	 */
	private int fixedWealthCashflow = 0;

	private int mandatoryBuyDram = 0;

	/**
	 * Stored as its own column, separate from the id that getId returns.
	 */
	private int recordId = 0;

	/**
	 * Starting age in years; months played, counted in cashflowCount, are added on top when age is
	 * displayed.
	 */
	private int age = 18;
	/**
	 * Number of elapsed monthly cash flow rounds; divided by 12 to get years of play.
	 */
	private int cashflowCount = 0;

	private int dramId;

	/**
	 * Holds the job last loaded by getJob; it is refreshed on every call rather than reused.
	 */
	private EntityJob job;

	private int jobId;

	/**
	 * Must be assigned through setProperties before any totals or statements are built, since
	 * every reader calls toArray on it and a null list throws NullPointerException.
	 */
	private ArrayList<EntityProperty> properties;

	/**
	 * Same precondition as properties: set it through setOwnerstocks before the dividend, wealth
	 * or asset methods run.
	 */
	private ArrayList<EntityGamerStocks> ownerstocks;


	/**
	 * Board position, starting at 9 for a new player unless it is overwritten from storage.
	 */
	private int posation = 9;


	/**
	 * Remaining family loan principal; it also caps the monthly family loan payment reported by
	 * its getter.
	 */
	private int familyLoanDebt;
	private int familyLoanDebtMonthly;
	private int homeLoanDebtMonthly;
	private int carLoanDebtMonthly;

	/**
	 * May stay null; getStatus then reports Normal, so callers never see null.
	 */
	private EnumGamerStatus status;

	/**
	 * Taken from the platform's line separator so the statement text matches the device
	 * convention.
	 */
	String nl = System.getProperty("line.separator");
	String nl2x = nl + nl;

	String line   = nl + "------------------" + nl;
	/**
	 * Separator placed between entries in the property and wealth-path listings.
	 */
	String line2  = nl + "~~~~~~~~~~~~~~~~~" + nl;

	public String getGamerAlias()
	{
		return gamerAlias;
	}

	public void setGamerAlias(String gamerAlias)
	{
		this.gamerAlias = gamerAlias;
	}

	public String getJobTitle()
	{
		return jobTitle;
	}

	public void setJobTitle(String jobTitle)
	{
		this.jobTitle = jobTitle;
	}

	public String getDreamTitle()
	{
		return dreamTitle;
	}


	public void setDreamTitle(String dreamTitle)
	{
		this.dreamTitle = dreamTitle;
	}

	public int getSalary()
	{
		return salary;
	}

	public void setSalary(int salary)
	{
		this.salary = salary;
	}

	public int getTax()
	{
		return tax;
	}

	public void setTax(int tax)
	{
		this.tax = tax;
	}

	public int getChildCost()
	{
		return childCost;
	}

	public void setChildCost(int childCost)
	{
		this.childCost = childCost;
	}

	public int getChildrenCount()
	{
		return childrenCount;
	}

	public void setChildrenCount(int childrenCount)
	{
		this.childrenCount = childrenCount;
	}

	public int getCash()
	{
		return cash;
	}

	public void setCash(int cash)
	{
		this.cash = cash;
	}

	public int getMortgage()
	{
		return mortgage;
	}

	public void setMortgage(int mortgage)
	{
		this.mortgage = mortgage;
	}

	public int getCarloan()
	{
		return carloan;
	}

	public void setCarloan(int carloan)
	{
		this.carloan = carloan;
	}

	public int getBankloans()
	{
		return bankloans;
	}

	public void setBankloans(int bankloans)
	{
		this.bankloans = bankloans;
	}

	public int getOtherExpenses()
	{
		return otherExpenses;
	}

	public void setOtherExpenses(int otherExpenses)
	{
		this.otherExpenses = otherExpenses;
	}

	public int getCharityNumber()
	{
		// Negative stored values are reported as zero, and getContentValues saves this clamped
		// value, so a negative count is lost on the next save.
		return charityNumber < 0 ? 0 : charityNumber;
	}

	public void setCharityNumber(int charityNumber)
	{
		this.charityNumber = charityNumber;
	}

	public int getDramId()
	{
		return dramId;
	}

	public void setDramId(int dramId)
	{
		this.dramId = dramId;
	}

	public int getFixedWealthCashflow()
	{
		return fixedWealthCashflow;
	}

	public void setFixedWealthCashflow(int fixedWealthCashflow)
	{
		this.fixedWealthCashflow = fixedWealthCashflow;
	}

	public int getMandatoryBuyDram()
	{
		return mandatoryBuyDram;
	}

	public void setMandatoryBuyDram(int mandatoryBuyDram)
	{
		this.mandatoryBuyDram = mandatoryBuyDram;
	}

	public int getRecordId()
	{
		return recordId;
	}

	public void setRecordId(int recordId)
	{
		this.recordId = recordId;
	}

	public int getAge()
	{
		return age;
	}


	public void setAge(int age)
	{
		this.age = age;
	}

	public int getCashflowCount()
	{
		return cashflowCount;
	}

	public void setCashflowCount(int cashflowCount)
	{
		this.cashflowCount = cashflowCount;
	}

	public int getJobId()
	{
		return jobId;
	}

	public void setJobId(int jobId)
	{
		this.jobId = jobId;
	}

	public int getPosation()
	{
		return posation;
	}

	public void setPosation(int posation)
	{
		this.posation = posation;
	}

	public int getFamilyLoanDebt()
	{
		return familyLoanDebt;
	}

	public void setFamilyLoanDebt(int familyLoanDebt)
	{
		this.familyLoanDebt = familyLoanDebt;
	}

	public int getFamilyLoanDebtMonthly()
	{
		// Caps the payment at the remaining debt. For example, with a debt of 300 and a monthly
		// payment of 500 this returns 300, and with a debt of 0 it returns 0. getContentValues
		// persists the capped value, not the raw field.
		return familyLoanDebtMonthly > getFamilyLoanDebt() ? getFamilyLoanDebt() : familyLoanDebtMonthly;
	}

	public void setFamilyLoanDebtMonthly(int familyLoanDebtMonthly)
	{
		this.familyLoanDebtMonthly = familyLoanDebtMonthly;
	}

	public int getHomeLoanDebtMonthly()
	{
		// Caps the monthly home payment at the remaining mortgage, so the last payment never
		// exceeds what is owed; the capped value is what gets saved.
		return homeLoanDebtMonthly > getMortgage() ? getMortgage() : homeLoanDebtMonthly;
	}

	public void setHomeLoanDebtMonthly(int homeLoanDebtMonthly)
	{
		this.homeLoanDebtMonthly = homeLoanDebtMonthly;
	}

	public int getCarLoanDebtMonthly()
	{
		// Caps the monthly car payment at the remaining car loan balance, as with the other two
		// monthly loan getters.
		return carLoanDebtMonthly > getCarloan() ? getCarloan() : carLoanDebtMonthly;
	}

	public void setCarLoanDebtMonthly(int carLoanDebtMonthly)
	{
		this.carLoanDebtMonthly = carLoanDebtMonthly;
	}

	public void setOwnerstocks(ArrayList<EntityGamerStocks> ownerstocks)
	{
		this.ownerstocks = ownerstocks;
	}

	public ArrayList<EntityGamerStocks> getOwnerstocks()
	{
		return ownerstocks;
	}

	/**
	 * Adds whole years of elapsed rounds to the starting age. For example, age 18 with 30 rounds
	 * gives 18 + 2, shown as "20 ". The context argument is not read here.
	 */
	public String getAgeToString(Context context)
	{
		int ageyears = 0;

		// Uses >= 12, so exactly 12 rounds already adds a year. durationYears uses > 12, so the
		// two methods disagree at exactly 12 rounds.
		if(getCashflowCount() >= 12)
			ageyears = getCashflowCount() / 12;

		return getAge() + ageyears + " ";
	}


	/**
	 * Returns whole years played, never less than 1. For example, 12 rounds gives 1 through the
	 * fallback, 13 rounds gives 1, and 24 rounds gives 2.
	 */
	public int durationYears()
	{
		int ageyears = 0;

		if(getCashflowCount() > 12)
			ageyears = getCashflowCount() / 12;

		if(ageyears == 0)
			ageyears = 1;

		return ageyears;
	}

	/**
	 * Picks one owned property uniformly at random, or returns null when none are owned; callers
	 * must handle the null.
	 */
	public EntityProperty getRandomRealEstate()
	{

		int len = this.properties.toArray().length;

		EntityProperty property;

		if(len == 0)
		{
			property = null;
		}
		else if(len == 1)
		{
			property = this.properties.get(0);
		}
		else
		{
			// A new Random is created per call, and the index is drawn from 0 to len-1.
			Random rand = new Random();

			int randomNum = rand.nextInt(len);

			property = this.properties.get(randomNum);
		}

		return property;
	}


	/**
	 * Returns null for a negative jobId; otherwise it opens the init-data source, loads the job,
	 * caches it in the job field and closes the source before returning.
	 */
	public EntityJob getJob(Context context)
	{
		if(this.jobId < 0)
			return null;

		DataSourceInitData dataSourceInitData = new DataSourceInitData(context);
		dataSourceInitData.open();
		this.job = dataSourceInitData.getJob(this.jobId);
		dataSourceInitData.close();

		return this.job;
	}

	/**
	 * Sums net worth from five sources: cash, the listed price of each owned property, each
	 * stock's amount times its current price, wealth-path items bought by this gamer, and recorded
	 * investments. For example, cash 1,000, one property at 5,000 and 10 shares at 20 gives 6,200
	 * before any wealth-path items are added.
	 */
	public int totalWealth(Context context)
	{
		int totalWealth = getCash();

		int len = this.properties.toArray().length;

		for(int i = 0; i < len; i++)
		{
			EntityProperty property = this.properties.get(i);

			totalWealth += property.getPrice();
		}

		len = this.ownerstocks.toArray().length;

		for(int i = 0; i < len; i++)
		{
			EntityGamerStocks obj = this.ownerstocks.get(i);

			int price = obj.getEntityStock(context).getPrice();

			totalWealth += (obj.getAmount() * price);
		}

		// The data source stays open across the wealth-path and investment queries and is closed
		// only after both loops.
		DataSourceInitData dataSourceInitData = new DataSourceInitData(context);
		dataSourceInitData.open();

		ArrayList<EntityWealthPathItem> items = dataSourceInitData.getWealthPathItems();

		len = items.toArray().length;

		for(int i = 0; i < len; i++)
		{
			EntityWealthPathItem item = items.get(i);

			// Only items whose buyer id equals this gamer's id count; items of any other type are
			// ignored.
			if(item.getBuyerid() == getId())
			{
				if(item.getItemType() == EnumWealthPathItemTypes.PROPERTY)
				{
					totalWealth += item.getPrice();
				}
				else if(item.getItemType() == EnumWealthPathItemTypes.INVESTMENT)
				{
					// Buytime works as a quantity multiplier. For example, a buytime of 3 at price
					// 200 adds 600.
					totalWealth += item.getBuytime() * item.getPrice();
				}
				else if(item.getItemType() == EnumWealthPathItemTypes.DREAM)
				{
					// A dream recorded with buytime 0 still counts once at its full price instead
					// of adding zero.
					if(item.getBuytime() == 0)
						totalWealth += item.getPrice();
					else
						totalWealth += item.getBuytime() * item.getPrice();
				}
			}
		}

		ArrayList<EntityGamerInvestment> investments = dataSourceInitData.getInvestments(getId());

		len = investments.toArray().length;

		for(int i = 0; i < len; i++)
		{
			EntityGamerInvestment p = investments.get(i);

			EntityWealthPathItem entityWealthPathItem = p.getWealthPathItem(context);

			// Investments whose wealth-path item cannot be resolved are skipped rather than
			// failing.
			if(entityWealthPathItem != null)
				totalWealth += p.getBuyTime() * entityWealthPathItem.getPrice();
		}

		dataSourceInitData.close();

		return totalWealth;
	}

	/**
	 * Adds up monthly cash flow from deals: the cash flow of each PROPERTY wealth-path item bought
	 * by this gamer, plus buyTime times cash flow for each investment whose cash flow is positive.
	 * Investments with zero or negative cash flow add nothing, so this never subtracts.
	 */
	public int totalDealCashflow(Context context)
	{
		int totalcashflow = 0;

		DataSourceInitData dataSourceInitData = new DataSourceInitData(context);
		dataSourceInitData.open();

		ArrayList<EntityWealthPathItem> items = dataSourceInitData.getWealthPathItems();

		int len = items.toArray().length;

		for(int i = 0; i < len; i++)
		{
			EntityWealthPathItem item = items.get(i);

			if(item.getItemType() == EnumWealthPathItemTypes.PROPERTY && item.getBuyerid() == getId())
				totalcashflow += item.getCashflow();

		}

		ArrayList<EntityGamerInvestment> investments = dataSourceInitData.getInvestments(getId());

		len = investments.toArray().length;

		for(int i = 0; i < len; i++)
		{
			EntityGamerInvestment p = investments.get(i);

			EntityWealthPathItem entityWealthPathItem = p.getWealthPathItem(context);

			if(entityWealthPathItem != null)
				if(entityWealthPathItem.getCashflow() > 0)
				{
					totalcashflow += p.getBuyTime() * entityWealthPathItem.getCashflow();
				}
		}

		dataSourceInitData.close();

		return totalcashflow;
	}


	/**
	 * Only stocks that pay a positive cash flow contribute amount times cash flow. For example, 10
	 * shares paying 5 each add 50, and a stock with cash flow 0 or less adds nothing.
	 */
	public int getIncomeDividends(Context context)
	{
		int totalValue = 0;

		int len = getOwnerstocks().toArray().length;

		for(int i = 0; i < len; i++)
		{

			EntityGamerStocks gamerStocks = getOwnerstocks().get(i);

			EntityStock stock = gamerStocks.getEntityStock(context);

			if(stock.getCashflow() > 0)
			{
				int val = (gamerStocks.getAmount() * stock.getCashflow());

				totalValue += val;
			}
		}

		return totalValue;
	}

	/**
	 * Sums each owned property's cash flow, including negative values, so a loss-making property
	 * lowers passive income.
	 */
	public int getIncomeRealestates()
	{
		int totalValue = 0;

		int len = this.properties.toArray().length;

		for(int i = 0; i < len; i++)
		{
			EntityProperty property = this.properties.get(i);

			totalValue += property.getCashflow();
		}

		return totalValue;
	}

	public int getExpensesChildren()
	{
		return getChildrenCount() * getChildCost();
	}

	public int getTotalpassiveincome(Context context)
	{
		return getIncomeDividends(context) + getIncomeRealestates();
	}

	public int getTotalIncome(Context context)
	{
		return getSalary() + getTotalpassiveincome(context);
	}

	/**
	 * Adds tax, the three capped monthly loan payments, the bank loan payment, other expenses and
	 * child costs. Each loan term goes through its getter, so any cap or derivation is applied
	 * here as well.
	 */
	public int getTotalExpenses()
	{

		return getTax()
				+ getHomeLoanDebtMonthly()
				+ getCarLoanDebtMonthly()
				+ getFamilyLoanDebtMonthly()
				+ getExpensesBankLoanPayments()
				+ getOtherExpenses()
				+ getExpensesChildren();
	}

	/**
	 * Example: salary 3,000 plus passive income 200, minus total expenses 2,500, gives a monthly
	 * cash flow of 700.
	 */
	public int getMonthlyCashflow(Context context)
	{
		return getTotalIncome(context) - getTotalExpenses();
	}

	/**
	 * Combines the fixed wealth cash flow with deal cash flow read from the database, so every
	 * call opens the data source.
	 */
	public int getMonthlyCashflowWealth(Context context)
	{
		return getFixedWealthCashflow() + totalDealCashflow(context);
	}

	public ArrayList<EntityProperty> getProperties()
	{
		return properties;
	}

	public void setProperties(ArrayList<EntityProperty> properties)
	{
		this.properties = properties;
	}

	/**
	 * Joins three sections separated by blank lines: cash on hand, the real estate list and the
	 * stock list. An empty property or stock list contributes an empty string, but the blank-line
	 * separator is still appended.
	 */
	public String getAssetsToString(Context context) {
		// Builds a supplementary-plane character from its code point; Character.toChars returns
		// two chars for it.
		String moneyEmoji = new String(Character.toChars(0x1F4B0));

		moneyEmoji = moneyEmoji + " ";

		String statement = "";

		statement = statement + moneyEmoji + context.getString(R.string.caption_income_cashinventory)
				+ StaticMethods.intToString(getCash()) + nl2x;

		statement = statement + assetsPropertyToString(context) + nl2x;

		statement = statement + assetsStocksToString(context);

		return statement;
	}

	public String getGamerInfo(Context context)
	{
		String statement = context.getString(R.string.caption_gamername) + getGamerAlias()
				+ "   "
				+ context.getString(R.string.caption_age) + getAgeToString(context) + nl;

		statement = statement + context.getString(R.string.caption_gamerjob) + getJobTitle() + nl;

		statement = statement + context.getString(R.string.caption_gamerdream) + getDreamTitle();

		return statement;
	}

	/**
	 * Calls totalWealth once and totalDealCashflow twice, the second time inside
	 * getMonthlyCashflowWealth, so building this text opens the data source three times.
	 */
	public String getGamerInfoWealth(Context context)
	{
		String statement = context.getString(R.string.caption_gamername) + getGamerAlias()
				+ "   "
				+ context.getString(R.string.caption_age) + getAgeToString(context) + " ";

		statement = statement + context.getString(R.string.caption_gamerdream) + getDreamTitle() + nl + nl;

		statement = statement + context.getString(R.string.wealth_TotalWealth) + StaticMethods.intToString(totalWealth(context)) + nl + nl;

		statement = statement + context.getString(R.string.caption_income_cashinventory)
				+ StaticMethods.intToString(getCash()) + nl + nl;

		statement = statement + context.getString(R.string.caption_MonthlyCashflow)
				+ StaticMethods.intToString(getMonthlyCashflowWealth(context)) + nl + nl;

		statement = statement + context.getString(R.string.wealth_statement_investment_total)
				+ StaticMethods.intToString(totalDealCashflow(context)) + nl;

		return statement;
	}

	public String geStatmentChildren(Context context)
	{
		String statement = context.getString(R.string.caption_childrennumber) + getChildrenCount() + nl;

		statement = statement + context.getString(R.string.caption_perchildexpense) + StaticMethods.intToString(getChildCost());

		return statement;
	}

	/**
	 * Renders cash, passive income, total income, total expenses and monthly cash flow, one figure
	 * per line.
	 */
	public String getStatmentGeneral(Context context)
	{
		String statement = context.getString(R.string.caption_income_cashinventory) + StaticMethods.intToString(getCash()) + nl;

		statement = statement + context.getString(R.string.caption_passiveincome) + StaticMethods.intToString(getTotalpassiveincome(context)) + nl;

		statement = statement + context.getString(R.string.caption_totalincome) + StaticMethods.intToString(getTotalIncome(context)) + nl;

		statement = statement + context.getString(R.string.caption_totalexpense) + StaticMethods.intToString(getTotalExpenses()) + nl;

		statement = statement + context.getString(R.string.caption_MonthlyCashflow) + StaticMethods.intToString(getMonthlyCashflow(context));

		return statement;

	}

	/**
	 * Lists the salary and the passive income total. The breakdown of dividends and real estate
	 * income is appended only when passive income is above zero.
	 */
	public String	getIncomeStatment(Context context)
	{

		// Builds one character from a code point and doubles it for use as a marker around the
		// passive income sub-header.
		String moneyEmoji = new String(Character.toChars(0x1F447));
		moneyEmoji = moneyEmoji + moneyEmoji;

		String sub0 = moneyEmoji + context.getString(R.string.caption_passiveincome_list) + moneyEmoji;
		String statement = "";

		statement = statement + context.getString(R.string.caption_income_salary)
				+ StaticMethods.intToString(getSalary());

		int s = getTotalpassiveincome(context);
		statement = statement + nl + context.getString(R.string.caption_passiveincome)
				+ StaticMethods.intToString(s) + nl + nl;

		if(s > 0)
			statement = statement + sub0 + nl
					+ getIncomeDividendsToString(context) + nl
					+ getIncomeRealestatesToString(context);


		DataSourceInitData dataSourceInitData = new DataSourceInitData(context);
		dataSourceInitData.open();
		dataSourceInitData.close();

		return statement;

	}

	public String getExpensesStatment(Context context)
	{
		// The same character is tripled here and placed around the loan payments sub-header.
		String moneyEmoji = new String(Character.toChars(0x1F447));
		moneyEmoji = moneyEmoji + moneyEmoji + moneyEmoji;

		String sub0 = moneyEmoji + context.getString(R.string.caption_payments) + moneyEmoji + nl;

		String statement = "";

		statement = statement + context.getString(R.string.caption_expense_tax)
				+ StaticMethods.intToString(getTax()) + nl;

		statement = statement + context.getString(R.string.caption_expense_childexpense) + ":"
				+ StaticMethods.intToString(getExpensesChildren()) + nl;

		statement = statement + context.getString(R.string.caption_expense_other)
				+ StaticMethods.intToString(getOtherExpenses()) + nl + nl;


		statement = statement + sub0;

		statement = statement + context.getString(R.string.caption_expense_homeloanpayment)
				+ StaticMethods.intToString(getHomeLoanDebtMonthly()) + nl;

		statement = statement + context.getString(R.string.caption_expense_carloanpayment)
				+ StaticMethods.intToString(getCarLoanDebtMonthly()) + nl;

		statement = statement + context.getString(R.string.caption_expense_familyloanpayment)
				+ StaticMethods.intToString(getFamilyLoanDebtMonthly()) + nl;

		statement = statement + context.getString(R.string.caption_expense_bankloanpayment)
				+ StaticMethods.intToString(getExpensesBankLoanPayments()) + nl;

		statement = statement + nl + context.getString(R.string.caption_totalexpense) +
				StaticMethods.intToString(getTotalExpenses());

		return statement;
	}

	/**
	 * Monthly bank loan payment is a tenth of the principal, truncated by the int cast. For
	 * example, 1,500 gives 150, and 1,005 gives 100 because 100.5 is truncated.
	 */
	public int getExpensesBankLoanPayments()
	{
		return (int) (getBankloans() * 0.1);
	}

	/**
	 * Lists outstanding principals, not monthly payments, followed by per-property loans from
	 * getPropertyLiabilities.
	 */
	public String getGamerLiabilities(Context context)
	{
		String statement = "";

		statement = statement + context.getString(R.string.caption_Liabilities_homeloan)
				+ StaticMethods.intToString(getMortgage()) + nl;

		statement = statement + context.getString(R.string.caption_Liabilities_carloan)
				+ StaticMethods.intToString(getCarloan()) + nl;

		statement = statement + context.getString(R.string.caption_Liabilities_familyloan)
				+ StaticMethods.intToString(getFamilyLoanDebt()) + nl;

		statement = statement + context.getString(R.string.caption_Liabilities_bankloan)
				+ StaticMethods.intToString(getBankloans()) + nl2x;

		statement = statement + getPropertyLiabilities(context) + nl2x;

		return statement;
	}

	/**
	 * Returns an empty string when no properties are owned. Otherwise the header is always
	 * written, but only properties with a loan above zero are listed, so the header can appear
	 * with no entries under it.
	 */
	public String getPropertyLiabilities(Context context)
	{
		String s = "";
		int len = this.properties.toArray().length;

		if(len == 0)
			return "";
		else
			s = s + context.getString(R.string.caption_Liabilities_property);

		for(int i = 0; i < len; i++)
		{
			EntityProperty p = this.properties.get(i);

			if(p.getLoan() > 0)
				s = s + line2 + p.getTitle()  + "  "
						+ context.getString(R.string.caption_loanordebt) + StaticMethods.intToString(p.getLoan());

		}

		return s;
	}

	/**
	 * Maps every persisted field to its column. dramId goes under the key "drameId", and status is
	 * stored by ordinal, so reordering EnumGamerStatus would change how saved rows decode.
	 */
	public ContentValues getContentValues()
	{
		ContentValues values = new ContentValues();

		values.put("id", getId());
		values.put("gamer_alias", getGamerAlias());
		values.put("job_title", getJobTitle());
		values.put("dream_title", getDreamTitle());
		values.put("salary", getSalary());
		values.put("tax", getTax());
		values.put("child_cost", getChildCost());
		values.put("children_count", getChildrenCount());
		values.put("cash", getCash());
		values.put("mortgage", getMortgage());
		values.put("carloan", getCarloan());
		values.put("bankloans", getBankloans());
		values.put("otherExpenses", getOtherExpenses());
		values.put("charityNumber", getCharityNumber());
		values.put("drameId", getDramId());

		values.put("fixedWealthCashflow", getFixedWealthCashflow());
		values.put("mandatoryBuyDram", getMandatoryBuyDram());

		values.put("recordId", getRecordId());

		values.put("age", getAge());
		values.put("cashflowCount", getCashflowCount());

		values.put("jobId", getJobId());

		values.put("posation", getPosation());

		values.put("familyLoanDebt", getFamilyLoanDebt());
		// These three monthly values are saved through their capping getters, so a raw monthly
		// field larger than its debt is stored as the capped amount.
		values.put("familyLoanDebtMonthly", getFamilyLoanDebtMonthly());
		values.put("homeLoanDebtMonthly", getHomeLoanDebtMonthly());
		values.put("carLoanDebtMonthly", getCarLoanDebtMonthly());

		values.put("status", getStatus().ordinal());

		return values;
	}

	/**
	 * Lists each owned property's title and price, each preceded by line2; an empty list returns
	 * an empty string with no header.
	 */
	public String assetsPropertyToString(Context context)
	{
		String s = "";

		int len = this.properties.toArray().length;

		if(len == 0)
			return "";
		else
			s = s + context.getString(R.string.caption_assets_realestates);

		for(int i = 0; i < len; i++)
		{
			EntityProperty p = this.properties.get(i);

			s = s + line2;
			s = s + p.getTitle() + "  " + StaticMethods.intToString(p.getPrice());
		}

		return s;
	}

	/**
	 * Builds two sections from the wealth-path items: owned properties and investments in the
	 * first, and dreams in the second. The dream section, header included, is dropped when this
	 * gamer owns no dreams.
	 */
	public String getGamerInfoWealthStatement(Context context)
	{
		DataSourceInitData dataSourceInitData = new DataSourceInitData(context);
		dataSourceInitData.open();

		ArrayList<EntityWealthPathItem> items = dataSourceInitData.getWealthPathItems();

		int len = items.toArray().length;

		String s1 = "";
		String s3 = context.getString(R.string.wealth_statement_dream_list) + nl;
		int s3Len = 0;

		for(int i = 0; i < len; i++)
		{
			EntityWealthPathItem item = items.get(i);

			// The branch order matters. An item is checked as this gamer's property first, then as
			// any investment, then as this gamer's dream, so a property bought by someone else
			// falls through both later branches and is skipped.
			if(item.getBuyerid() == getId() && item.getItemType() == EnumWealthPathItemTypes.PROPERTY)
			{
				s1 = s1 + item.getTitle() + nl + item.getDescription(context) + line2;
			}
			else if(item.getItemType() == EnumWealthPathItemTypes.INVESTMENT)
			{
				// Investment ownership is decided by a lookup on the item id and gamer id rather
				// than by the item's buyer id; a null result means this gamer holds none.
				EntityGamerInvestment p = dataSourceInitData.HaveInvestment(item.getId(), this.getId());

				if(p != null)
				{
					String i1 = item.getTitle() + nl;
					i1 = i1 + context.getString(R.string.caption_MonthlyCashflow)
							+ StaticMethods.intToString(p.getBuyTime() * p.getWealthPathItem(context).getCashflow());

					s1 = s1 + i1 + line2;
				}
			}
			else if(item.getBuyerid() == getId() && item.getItemType() == EnumWealthPathItemTypes.DREAM)
			{

				int buytime = item.getBuytime();

				// As in totalWealth, a dream with buytime 0 is priced as a single unit.
				if(buytime == 0)
					buytime = 1;

				s3 = s3 + item.getTitle() + " "
						+ StaticMethods.intToString(item.getPrice() * buytime) + line2;
				s3Len ++;
			}
		}

		// s3Len counts the dream entries, so the header-only text is discarded when nothing was
		// added.
		if(s3Len == 0)
			s3 = "";

		dataSourceInitData.close();
		return s1 + nl2x + s3;

	}

	/**
	 * Compact summary that appends a currency caption to each amount and ends with the child count
	 * and the cost per child.
	 */
	public String getGamerInfo_short(Context context)
	{

		String _salary = context.getString(R.string.caption_gamerjob) + getJobTitle() + nl + nl;

		String _tom = " " + context.getString(R.string.caption_toman);

		String s1 = context.getString(R.string.caption_savemoney) + StaticMethods.intToString(getCash()) + _tom + nl;

		s1 = s1 + context.getString(R.string.caption_passiveincome)
				+ StaticMethods.intToString(getTotalpassiveincome(context)) + _tom + nl;

		s1 = s1 + context.getString(R.string.caption_totalincome) + StaticMethods.intToString(getTotalIncome(context)) + _tom + nl;

		s1 = s1 + context.getString(R.string.caption_totalexpense) + StaticMethods.intToString(getTotalExpenses()) + _tom + nl;

		s1 = s1 + context.getString(R.string.caption_MonthlyCashflow) + StaticMethods.intToString(getMonthlyCashflow(context)) + _tom + nl;

		s1 = s1 + context.getString(R.string.caption_childrennumber) + getChildrenCount() + nl;

		s1 = s1 + "  " + context.getString(R.string.caption_perchildexpense) + StaticMethods.intToString(getChildCost()) + _tom;

		String gamerInfo = "    " + _salary + s1;

		return gamerInfo;
	}

	/**
	 * Only formats the two values side by side around the " x100 = " text; no multiplication is
	 * done here.
	 */
	public String getGamerSpeedLineInfo(Context context)
	{
		String s1 = StaticMethods.intToString(getTotalpassiveincome(context)) + " x100 = "
				+ StaticMethods.intToString(getFixedWealthCashflow());

		return s1;
	}

	/**
	 * Returns an empty string, without the header, when there are no properties; otherwise it
	 * lists every property's cash flow, including zero or negative values.
	 */
	private String getIncomeRealestatesToString(Context context)
	{
		String s = context.getString(R.string.caption_income_realestates) + nl;

		int len = this.properties.toArray().length;

		if(len == 0)
			return "";

		for(int i = 0; i < len; i++)
		{
			EntityProperty property = this.properties.get(i);

			s = s + property.getTitle() + " : " + StaticMethods.intToString(property.getCashflow()) + nl;
		}

		return s;
	}

	/**
	 * Returns an empty string when no stocks are held, but keeps the header when stocks exist even
	 * if none pay a positive cash flow; only positive payers are listed.
	 */
	private String getIncomeDividendsToString(Context context)
	{
		String s = context.getString(R.string.caption_income_dividends) + nl;

		int len = getOwnerstocks().toArray().length;

		if(len == 0)
			return "";

		for(int i = 0; i < len; i++)
		{

			EntityGamerStocks gamerStocks = getOwnerstocks().get(i);

			EntityStock stock = gamerStocks.getEntityStock(context);

			if(stock.getCashflow() > 0)
			{
				int val = (gamerStocks.getAmount() * stock.getCashflow());

				s = s + stock.getTitle() + " " + StaticMethods.intToString(val) + nl;
			}
		}

		return s;
	}

	/**
	 * Lists each holding with its unit price and its total value, amount times price; for example,
	 * 10 shares at 20 show a total of 200.
	 */
	public String assetsStocksToString(Context context)
	{
		String s = "";

		int len = getOwnerstocks().toArray().length;

		if(len == 0)
			return "";
		else
			s = s + context.getString(R.string.caption_assets_dividends) + nl;

		for(int i = 0; i < len; i++)
		{

			EntityGamerStocks obj = getOwnerstocks().get(i);

			EntityStock stock = obj.getEntityStock(context);

			// getEntityStock is called a second time here for the title instead of reusing stock,
			// so it runs twice for each holding.
			s = s + obj.getAmount() + " " + obj.getEntityStock(context).getTitle() + " "
					+ context.getString(R.string.caption_stockunitprice) + StaticMethods.intToString(stock.getPrice())
					+ "  " + context.getString(R.string.caption_totalvalue)
					+ StaticMethods.intToString(stock.getPrice() * obj.getAmount()) + nl;
		}

		return s;
	}

	/**
	 * A null status defaults to Normal, which keeps getContentValues from failing on ordinal().
	 */
	public EnumGamerStatus getStatus()
	{
		if(status == null)
			return EnumGamerStatus.Normal;
		else
			return status;
	}

	public void setStatus(EnumGamerStatus status)
	{
		this.status = status;
	}
}
