package unnamed;

/**
 * Marks an ad adapter that takes part in bidding, so its dynamic bid is sent to the auction.
 */
public interface BidAdapter {
}
