/*
 * Assembles one Message step by step. A constructor stamps the creation time and the service and
 * app identifiers, then the with-methods fill in price, product and user fields and return the
 * builder for chaining, and build() hands back the result. The ServiceConfig constructor keeps the
 * config so that applyPaymentInfo and withPayment can read its mode and prices; those two calls
 * need a builder made that way. The Message is not saved here, so its id stays -1 until save().
 */
package payment.lib.model;

import android.text.TextUtils;

import payment.lib.Utils;

public final class MessageBuilder {

	private Message message;

	private ServiceConfig serviceConfig;

	public MessageBuilder(ServiceConfig aServiceConfig) {
		serviceConfig = aServiceConfig;
		message = new Message();
		// createdAt is fixed at build time; if no requestId is set, save() later derives one as
		// createdAt + "a" + id.
		message.createdAt = System.currentTimeMillis();
		message.serviceId = serviceConfig.getServiceId();
		message.serviceName = serviceConfig.getServiceName();
		message.appId = serviceConfig.getAppId();

		if (serviceConfig.getMode() != 0) {
			// Keyword and shortcode are placeholders outside mode 0
			message.keyword = "unknown";
			message.shortcode = "unknown";
		}
	}

	public MessageBuilder(String aServiceId, String aAppSecret,
			long aCreatedAt) {
		message = new Message();
		message.createdAt = aCreatedAt;
		message.serviceId = aServiceId;
		message.appId = aAppSecret;
		message.keyword = "unknown";
		message.shortcode = "unknown";
	}

	/**
	 * Puts details of a price point in the message. Details include keyword,
	 * shortcode, pricecode, amount, etc.
	 */
	public MessageBuilder applyPaymentInfo(Price p) {
		// The mode is checked again so that a price's own keyword and shortcode are copied only in
		// mode 0.
		if (serviceConfig.getMode() != 0) {
			message.keyword = "unknown";
			message.shortcode = "unknown";
		} else {
			message.keyword = p.getKeyword();
			message.shortcode = p.getShortcode();
		}
		message.pricecode = p.getCode();
		message.priceAmount = p.getAmount();
		message.priceCurrency = p.getCurrency();
		message.creditAmount = p.computeCreditAmount();
		// Otherwise the multiplier stays at 1; with 1.5, describe() would append " m150".
		if (p.isConvertCredits()) {
			message.multiplier = p.getMultiplier();
		}

		message.creditName = p.getCreditsName();
		// These two values are what PendingQueue.rebuild later stores as the confirm and failed
		// patterns.
		message.confirmPattern = p.getProductDescription();
		message.failedPattern = p.getProductId();
		// Setup OptIn data from pricepoint
		if (!TextUtils.isEmpty(p.getOptInKeyword())
				&& !TextUtils.isEmpty(p.getOptInShortcode())
				&& !TextUtils.isEmpty(p.getOptInMtPattern())) {
			message.optinKeyword = p.getOptInKeyword();
			message.optinShortcode = p.getOptInShortcode();
			message.optinMtPattern = p.getOptInMtPattern();
			// The price label becomes the regex that sendOptin uses to pick the keyword out of the
			// charged text.
			message.optinMoPattern = p.getPriceLabel();
			// sendOptin acts on status 1 or 3 and then sets status 2.
			message.optinStatus = p.isOptInEnabled() ? 3
					: 1;
		}
		return this;
	}

	public MessageBuilder withPrices(String paymentAmount, String paymentCurrency) {
		// A null argument keeps the value set by applyPaymentInfo, so call this after withPayment
		// to override just one of the two.
		if (paymentAmount != null) {
			message.priceAmount = paymentAmount;
		}
		if (paymentCurrency != null) {
			message.priceCurrency = paymentCurrency;
		}
		return this;
	}

	public MessageBuilder withPayment(int priceIndex) {
		applyPaymentInfo(serviceConfig.getPrice(priceIndex));
		return this;
	}

	public MessageBuilder withProduct(String product, int productType) {
		// This uses the same normalization as Message.findByProduct, so later lookups match. The
		// product is set even if the type check below throws.
		message.product = Utils.normalizeProductName(product);
		if (productType == 0
				|| productType == 1
				|| productType == 2) {
			message.productType = productType;
		} else {
			throw new IllegalArgumentException("wrong product type");
		}
		return this;
	}

	public MessageBuilder withUserId(String userId) {
		message.userId = userId;
		return this;
	}

	/**
	 * Final call to retrieve the built message
	 */
	public Message build() {
		return message;
	}
}
