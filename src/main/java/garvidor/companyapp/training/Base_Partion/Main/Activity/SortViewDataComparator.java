/*
 * Lets SortViewData entries be sorted with a Comparator by passing each pair to
 * Act_Main.compareSortViewData, which alone defines the order.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import java.util.Comparator;

// Orders SortViewData entries through Act_Main.compareSortViewData
public final class SortViewDataComparator implements Comparator<Act_Main.SortViewData> {
    @Override
    public int compare(Act_Main.SortViewData a, Act_Main.SortViewData b) {
        return Act_Main.compareSortViewData(a, b);
    }
}
