// Stand-in for com.amazon.clouddrive.model.CloudDriveRequest of the Amazon Cloud Drive SDK: a request object, ordered against other requests.
package com.amazon.clouddrive.model;

public interface CloudDriveRequest extends Comparable<CloudDriveRequest> {
}
