/*
 * Pairs a name with an ID, both kept as text.
 */
package com.solsavo.scm_leavenworth.dataset;

public class LowIncome_Object_Dataset
    {

        /**
         * Package-private and initialised to "", so code outside the package reaches them only
         * through the getters, which return "" until set.
         */
        String ObjectName = "";
        String ObjectID = "";

        public String getObjectName() {
            return ObjectName;
        }

        public void setObjectName(String objectName)
        {
            this.ObjectName = objectName;
        }

        public String getObjectID() {
            return ObjectID;
        }

        public void setObjectID(String objectID)
        {
           this.ObjectID = objectID;
        }
}
