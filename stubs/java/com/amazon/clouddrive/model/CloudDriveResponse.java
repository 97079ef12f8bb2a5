// Stand-in for com.amazon.clouddrive.model.CloudDriveResponse of the Amazon Cloud Drive SDK: a response object, ordered against other responses.
package com.amazon.clouddrive.model;

public interface CloudDriveResponse extends Comparable<CloudDriveResponse> {
}
