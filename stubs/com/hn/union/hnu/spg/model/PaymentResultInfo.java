// Stand-in for the HN union SDK, which no registry serves. Billing here never
// succeeds, so no payment result is ever made.
package com.hn.union.hnu.spg.model;

public class PaymentResultInfo {
}
