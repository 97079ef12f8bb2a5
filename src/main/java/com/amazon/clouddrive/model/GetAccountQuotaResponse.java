/*
 * Holds the account quota reply: total quota, a lastCalculated text value and the available
 * amount, each set through its setter. compareTo orders replies by quota, then lastCalculated,
 * then available, and equals accepts another reply only when that order finds no difference;
 * hashCode sums the same three values.
 */
package com.amazon.clouddrive.model;

public class GetAccountQuotaResponse implements CloudDriveResponse {

    private long quota;

    /**
     * @return A long value of the user's quota
     */
    public long getQuota() {
        return quota;
    }

    /**
     * @param quota The quota to set
     */
    public void setQuota(long quota) {
        this.quota = quota;
    }

    /**
     * Kept as a plain String, so compareTo orders it by character code rather than as a point in
     * time.
     */
    private String lastCalculated;

    /**
     * @return A string for the quota's last calculated timestamp
     */
    public String getLastCalculated() {
        return lastCalculated;
    }

    /**
     * @param lastCalculated The quota last calculated timestamp to set to
     */
    public void setLastCalculated(String lastCalculated) {
        this.lastCalculated = lastCalculated;
    }

    private long available;

    /**
     * @return A long value of the user's quota availability
     */
    public long getAvailable() {
        return available;
    }

    /**
     * @param available The quota availability to set
     */
    public void setAvailable(long available) {
        this.available = available;
    }

    /**
     * The (int) casts keep only the low 32 bits of each long: a quota of 4294967297 (2^32 + 1)
     * contributes 1, the same as a quota of 1. Example: quota 10, lastCalculated null and
     * available 4 hash to 1 + 10 + 0 + 4 = 15.
     */
    public int hashCode() {
        int result = 1;
        result += ((int) getQuota());
        result += (getLastCalculated() == null ? 0 : getLastCalculated().hashCode());
        result += ((int) getAvailable());
        return result;
    }

    public boolean equals(Object obj) {
        boolean result = true;
        if (obj != this) {
            if (obj instanceof GetAccountQuotaResponse) {
                result = (compareTo((GetAccountQuotaResponse) obj) == 0);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Compares the two longs with < and > rather than subtracting, so values far apart cannot
     * overflow; the string between them follows the same null-first, Comparable-then-hash rules as
     * the node classes.
     */
    public int compareTo(CloudDriveResponse other) {
        int result = 0;
        if (other == null)
            result = -1;
        else if (other == this)
            result = 0;
        else if (!(other instanceof GetAccountQuotaResponse))
            result = 1;
        else {
            GetAccountQuotaResponse o = (GetAccountQuotaResponse) other;
            {
                // Example: quotas 100 and 200 give -1 at once; only equal quotas go on to
                // lastCalculated and available.
                if (this.getQuota() < o.getQuota())
                    result = -1;
                else if (this.getQuota() > o.getQuota())
                    result = 1;
                else {
                    {
                        Object fThis = this.getLastCalculated();
                        Object fOther = o.getLastCalculated();
                        if (fThis != fOther) {
                            if (fThis == null)
                                return -1;
                            else if (fOther == null)
                                return 1;
                            else if (fThis instanceof Comparable) {
                                @SuppressWarnings("unchecked")
                                Comparable<Object> z = (Comparable<Object>) fThis;
                                result = z.compareTo(fOther);
                                // A tie on lastCalculated leaves result at 0 and falls through to
                                // the available comparison, which then sets the final result.
                                if (result != 0)
                                    return result;
                            } else if (fThis.equals(fOther) == false) {
                                int thisHashCode = fThis.hashCode();
                                int otherHashCode = fOther.hashCode();
                                result = thisHashCode < otherHashCode ? -1 : (thisHashCode > otherHashCode ? 1 : 0);
                                if (result != 0)
                                    return result;
                            }
                        }
                    }
                    {
                        // Last key: this block always assigns result, so a full match ends with 0.
                        if (this.getAvailable() < o.getAvailable())
                            result = -1;
                        else if (this.getAvailable() > o.getAvailable())
                            result = 1;
                        else
                            result = 0;
                    }
                }
            }
        }
        return result;
    }
}
