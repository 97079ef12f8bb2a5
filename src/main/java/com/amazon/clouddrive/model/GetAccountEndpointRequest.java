/*
 * Fieldless request object: all instances are interchangeable, so hashCode is a constant 1 and
 * equals holds between any two instances of this class.
 */
package com.amazon.clouddrive.model;

public class GetAccountEndpointRequest implements CloudDriveRequest {

    public GetAccountEndpointRequest() {
        super();
    }

    public int hashCode() {
        return 1;
    }

    public boolean equals(Object obj) {
        boolean result = true;
        if (obj != this) {
            if (obj instanceof GetAccountEndpointRequest) {
                result = (compareTo((GetAccountEndpointRequest) obj) == 0);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Null gives -1 and another request class 1; any two instances of this class compare as 0.
     */
    public int compareTo(CloudDriveRequest other) {
        int result = 0;
        if (other == null)
            result = -1;
        else if (other == this)
            result = 0;
        else if (!(other instanceof GetAccountEndpointRequest))
            result = 1;
        return result;
    }
}
