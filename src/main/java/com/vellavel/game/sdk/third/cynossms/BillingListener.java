/*
 * Empty callback type that SMSBilling stores and receives through sendSms.
 */
package com.vellavel.game.sdk.third.cynossms;

public interface BillingListener{
}
