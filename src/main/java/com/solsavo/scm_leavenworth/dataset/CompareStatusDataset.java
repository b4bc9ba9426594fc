package com.solsavo.scm_leavenworth.dataset;

/**
 * A status entry of the compare spending answer; CompareSpendingHandler only declares a list
 * of these.
 */
public class CompareStatusDataset {
}
