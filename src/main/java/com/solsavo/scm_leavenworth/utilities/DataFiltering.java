package com.solsavo.scm_leavenworth.utilities;

import com.solsavo.scm_leavenworth.dataset.PevChargeStationdataset;

import java.util.ArrayList;

/**
 * Sorts charge stations in place by the numeric value of the field named by filterKey, which is
 * "distance" or "rate"; any other key leaves the merge loop unable to advance.
 */
public class DataFiltering {

String filterKey;

public DataFiltering(String sortKey){
    this.filterKey=sortKey;
}

    /**
     * Sorts the n entries starting at startIdx in place and returns the same list; runs of length
     * 0 or 1 are already sorted.
     */
    public ArrayList<PevChargeStationdataset> mergesort(ArrayList<PevChargeStationdataset> arr, int startIdx, int n) {

        //Get the length
        int len1 = n / 2;
        int len2 = n - len1;

        //Check for length
        if (n > 1) {
            mergesort(arr, startIdx, len1);
        } else {
            return arr;
        }

        //Check for length
        if (n > 1) {
            mergesort(arr, startIdx + len1, len2);
        } else {

            return arr;
        }

        // Both halves are sorted before merging, e.g. n=5 sorts 2 entries at startIdx and 3 at
        // startIdx+2.
        return merge(arr, startIdx, len1, len2);


    }



    /**
     * Merges the sorted runs arr[startIdx, startIdx+len1) and arr[startIdx+len1,
     * startIdx+len1+len2) and writes the result back over them.
     */
    private ArrayList<PevChargeStationdataset> merge(ArrayList<PevChargeStationdataset> arr, int startIdx, int len1, int len2) {

        int totalLen = len1 + len2;
        //Create the array to hold the sorted elements.
        PevChargeStationdataset[] tempArray = new PevChargeStationdataset[totalLen];

        int left_start = 0;
        int right_start = 0;
        int temp_index = 0;
        //Continue this until either the first list or the second list is empty.
        while (left_start < len1 && right_start < len2) {
            // A value that is missing or not numeric stays 0 and so sorts ahead of every positive
            // value.
            double left=0;

          PevChargeStationdataset d1;
            PevChargeStationdataset d2;

            d1=arr.get((startIdx + left_start));
            d2=arr.get((startIdx + (len1 + right_start)));

            if(filterKey.equals("distance")){
                try {
                    left=Double.parseDouble(d1.getDistance());
                }catch (Exception e){}

                double right=0;
                try {
                    right=Double.parseDouble(d2.getDistance());
                }catch (Exception e){}
                // Ties take the right element, so entries with equal values swap their relative
                // order.
                if (left < right) {

                    tempArray[temp_index++] = arr.get((startIdx + left_start++));
                } else {
                    tempArray[temp_index++] = arr.get((startIdx + (len1 + right_start++)));
                }
            }


            // Only one key branch runs per pass; if filterKey matches neither branch, neither
            // index advances and this loop never ends.
            if(filterKey.equals("rate")){
                try {
                    left=Double.parseDouble(d1.getRate());
                }catch (Exception e){}

                double right=0;
                try {
                    right=Double.parseDouble(d2.getRate());
                }catch (Exception e){}
                if (left < right) {

                    tempArray[temp_index++] = arr.get((startIdx + left_start++));
                } else {
                    tempArray[temp_index++] = arr.get((startIdx + (len1 + right_start++)));
                }
            }



        }

        //Second list is empty.
        //Any left elements in the first list are copied to the array.
        while (left_start < len1) {
            tempArray[temp_index++] = arr.get((startIdx + left_start++));
        }

        //First list is empty.
        //Any left elements in the second list are copied to the array.
        while (right_start < len2) {
            tempArray[temp_index++] = arr.get((startIdx + (len1 + right_start++)));

        }


        // Copies the merged run back so that later merges see the sorted halves.
        if (tempArray.length > 0) {
            for (int i = 0; i < totalLen; i++) {
                arr.set((startIdx + i), tempArray[i]);
            }
        }

        return arr;
    }

}
