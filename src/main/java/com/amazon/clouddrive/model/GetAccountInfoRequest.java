/*
 * Request with no fields: any two instances are equal, share the hash 1, and compare as 0.
 */
package com.amazon.clouddrive.model;

public class GetAccountInfoRequest implements CloudDriveRequest {

    public GetAccountInfoRequest() {
        super();
    }

    public int hashCode() {
        return 1;
    }

    public boolean equals(Object obj) {
        boolean result = true;
        if (obj != this) {
            if (obj instanceof GetAccountInfoRequest) {
                result = (compareTo((GetAccountInfoRequest) obj) == 0);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Only null (-1) and requests of other classes (1) give a nonzero result; result stays at its
     * starting 0 in every other case.
     */
    public int compareTo(CloudDriveRequest other) {
        int result = 0;
        if (other == null)
            result = -1;
        else if (other == this)
            result = 0;
        else if (!(other instanceof GetAccountInfoRequest))
            result = 1;
        return result;
    }
}
