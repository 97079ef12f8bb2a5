/*
 * Carries no data, so identity comes from class alone: equals is true for any two
 * GetAccountQuotaRequest objects and hashCode returns 1 for each.
 */
package com.amazon.clouddrive.model;

public class GetAccountQuotaRequest implements CloudDriveRequest {

    public GetAccountQuotaRequest() {
        super();
    }

    public int hashCode() {
        return 1;
    }

    public boolean equals(Object obj) {
        boolean result = true;
        if (obj != this) {
            if (obj instanceof GetAccountQuotaRequest) {
                result = (compareTo((GetAccountQuotaRequest) obj) == 0);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * With no fields to compare, an instance of this class always yields 0; null yields -1 and
     * other request classes 1.
     */
    public int compareTo(CloudDriveRequest other) {
        int result = 0;
        if (other == null)
            result = -1;
        else if (other == this)
            result = 0;
        else if (!(other instanceof GetAccountQuotaRequest))
            result = 1;
        return result;
    }
}
