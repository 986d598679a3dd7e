/*
 * Serializable description of one price point: amount and currency, product data, SMS shortcode
 * and keyword, opt-in settings, and credits. Most members are plain accessors.
 * formatCreditsDisplay and computeCreditAmount scale the credits amount by the multiplier when
 * convertCredits is on, and put the result into the display text.
 */
package payment.lib.model;

import java.io.Serializable;

public final class Price implements Serializable {

	private String amount;
	private String currency;
	private String code;
	private boolean vatIncluded;
	private String display;
	private String productName;
	private String shortcode;
	private String keyword;
	/**
	 * Kept as text and parsed as an int only when credits are converted.
	 */
	private String creditsAmount;
	private String creditsName;
	/**
	 * The display text is expected to contain creditsAmount literally, so formatCreditsDisplay can
	 * swap in the converted value.
	 */
	private String creditsDisplay;
	private String optInDisplay;
	private String productDescription;
	private String productId;

	private String optInShortcode;
	private String optInKeyword;
	private String optInMtPattern;
	private String priceLabel;
	private boolean optInEnabled;
	/**
	 * Defaults to true, so credits are scaled unless a caller turns conversion off.
	 */
	private boolean convertCredits = true;
	/**
	 * Factor applied to creditsAmount. The default of 1.0 leaves an integer amount unchanged.
	 */
	private double multiplier = 1.0;

	public final String getAmount() {
		return amount;
	}

	public final void setAmount(String amount) {
		this.amount = amount;
	}

	public final String getCurrency() {
		return currency;
	}
	
	public final void setCurrency(String currency) {
		this.currency = currency;
	}

	public final String getCode() {
		return code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final boolean isVatIncluded() {
		return vatIncluded;
	}

	public final void setVatIncluded(boolean vatIncluded) {
		this.vatIncluded = vatIncluded;
	}

	public final String getDisplay() {
		return display;
	}

	public final void setDisplay(String display) {
		this.display = display;
	}

	public final String getProductName() {
		return productName;
	}

	public final void setProductName(String productName) {
		this.productName = productName;
	}

	public final String getShortcode() {
		return shortcode;
	}

	public final void setShortcode(String shortcode) {
		this.shortcode = shortcode;
	}

	public final String getKeyword() {
		return keyword;
	}

	public final void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * creditsAmount has no getter, so it is read through computeCreditAmount.
	 */
	public final void setCreditsAmount(String creditsAmount) {
		this.creditsAmount = creditsAmount;
	}

	public final String getCreditsName() {
		return creditsName;
	}

	public final void setCreditsName(String creditsName) {
		this.creditsName = creditsName;
	}

	public final String getOptInShortcode() {
		return optInShortcode;
	}

	public final void setCreditsDisplay(String creditsDisplay) {
		this.creditsDisplay = creditsDisplay;
	}

	public final String getOptInKeyword() {
		return optInKeyword;
	}

	public final void setOptInShortcode(String optInShortcode) {
		this.optInShortcode = optInShortcode;

	}

	public final String getOptInMtPattern() {
		return optInMtPattern;
	}

	public final void setOptInKeyword(String optInKeyword) {
		this.optInKeyword = optInKeyword;

	}

	public final boolean isOptInEnabled() {
		return optInEnabled;
	}

	public final void setOptInMtPattern(String optInMtPattern) {
		this.optInMtPattern = optInMtPattern;
	}

	public final String getPriceLabel() {
		return priceLabel;
	}

	public final void setPriceLabel(String priceLabel) {
		this.priceLabel = priceLabel;
	}

	public final String getProductId() {
		return productId;
	}

	public final void setProductId(String productId) {
		this.productId = productId;
	}

	public final String getProductDescription() {
		return productDescription;
	}

	public final void setProductDescription(String productDescription) {
		this.productDescription = productDescription;
	}

	public final String getOptInDisplay() {
		return optInDisplay;
	}

	public final void setOptInDisplay(String optInDisplay) {
		this.optInDisplay = optInDisplay;
	}

	public final boolean isConvertCredits() {
		return convertCredits;
	}

	public final void setMultiplier(double multiplier) {
		this.multiplier = multiplier;
	}

	public final double getMultiplier() {
		return multiplier;
	}

	public final void setOptInEnabled(boolean optInEnabled) {
		this.optInEnabled = optInEnabled;
	}

	public final void setConvertCredits(boolean convertCredits) {
		this.convertCredits = convertCredits;
	}

	@Override
	public final String toString() {
		return "Price [amount=" + amount + ", code=" + code + ", productName="
				+ productName + ", creditsAmount=" + creditsAmount
				+ ", creditsDisplay=" + creditsDisplay + ", creditsName="
				+ creditsName + ", currency=" + currency + ", display="
				+ display + ", keyword=" + keyword + ", optInKeyword="
				+ optInKeyword + ", optInMtPattern=" + optInMtPattern
				+ ", optInShortcode=" + optInShortcode + ", shortcode="
				+ shortcode + ", vatIncluded=" + vatIncluded + "]";
	}

	/**
	 * Replaces the first occurrence of creditsAmount in creditsDisplay with the converted amount.
	 * replaceFirst treats creditsAmount as a regular expression. For example, display "100 coins",
	 * amount "100" and multiplier 1.5 give "150 coins". When conversion is off or creditsAmount is
	 * null, the display is returned as is.
	 */
	public final String formatCreditsDisplay() {
		if (convertCredits && creditsAmount != null) {
			String credits = computeCreditAmount();
			if (credits != null) {
				return creditsDisplay.replaceFirst(creditsAmount, credits);
			}
		}

		return creditsDisplay;
	}

	/**
	 * Parses creditsAmount, multiplies it and floors the result. For example, "10" with 1.25 gives
	 * 12.5, floored to "12". A value that does not parse, including null, is returned unchanged,
	 * as is any value when conversion is off.
	 */
	public final String computeCreditAmount() {
		String credits;
		if (convertCredits) {
			try {
				// The int cast clamps results beyond int range to Integer.MAX_VALUE or MIN_VALUE.
				credits = Integer.toString((int) Math.floor(Integer
						.parseInt(creditsAmount) * multiplier));
			} catch (NumberFormatException e) {
				credits = creditsAmount;
			}

		} else {
			credits = creditsAmount;
		}

		return credits;
	}
}
