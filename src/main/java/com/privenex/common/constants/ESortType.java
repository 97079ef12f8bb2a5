/*
 * Maps the sort choices a file list can use between an enum, a display string and a one-bit
 * integer option. Ascending options sit in the low nibble (0x01 to 0x08) and descending ones in
 * the high nibble (0x10 to 0x80). getESortType and getSortType translate between the two forms, so
 * an option can be stored as an int and read back as an enum. Any value that is not one of the
 * eight single bits, including 0 and combined masks, comes back as Unknown, and Unknown maps back
 * to 0.
 */
package com.privenex.common.constants;

public enum ESortType
{
    /**
     * Unknown stands for option 0 and is the fallback in both conversions; its isAscend is false.
     */
    Unknown("Unknown", false),

    NameDescend("SortByNameDescend", false),
    SizeDescend("SortBySizeDescend", false),
    DateDescend("SortByDateDescend", false),
    FavoriteDateDescend("SortByFavoriteDateDescend", false),

    NameAscend("SortByNameAscend", true),
    SizeAscend("SortBySizeAscend", true),
    DateAscend("SortByDateAscend", true),
    FavoriteAscend("SortByFavoriteAscend", true);

    /**
     * Each option is a single bit, and the descending bit is the ascending bit shifted left by
     * four, e.g. name ascending 0x01 and name descending 0x10.
     */
    public final static int OPTION_NONE                 = 0x00;
    public final static int OPTION_NAME_ASC             = 0x01;
    public final static int OPTION_NAME_DESC            = 0x10;
    public final static int OPTION_SIZE_ASC             = 0x02;
    public final static int OPTION_SIZE_DESC            = 0x20;
    public final static int OPTION_DATE_ASC             = 0x04;
    public final static int OPTION_DATE_DESC            = 0x40;
    public final static int OPTION_FAVORITE_DATE_ASC    = 0x08;
    public final static int OPTION_FAVORITE_DATE_DESC   = 0x80;


    // 전체 셋팅값
    public final static int OPTION_ALL                  = OPTION_NAME_ASC | OPTION_SIZE_ASC | OPTION_DATE_ASC;
    // 즐겨찾기 전체 셋팅값.
    public final static int OPTION_FAVORITE_ALL         = OPTION_ALL | OPTION_FAVORITE_DATE_ASC;


    private String mType;                   // 출력용 Sort Type
    private boolean mIsAscend;              // Ascend/Descend.

    private ESortType(String type, boolean isAscend)
    {
        mType = type;
        mIsAscend = isAscend;
    }

    @Override
    public String toString() { return mType; }

    public boolean isAscend(){ return mIsAscend; }

    /**
     * <pre>
     * 해당 primitive sortType에 해당하는 enunm ESortType 객체를 반환한다.
     * 잘못된 값인 경우에 Unknown type으로 설정.
     * </pre>
     * @param sortType sortType pimitive value
     * @return ESortType 객체.
     */
    public static ESortType getESortType( int sortType )
    {
        // Only exact single-bit values match, so a combined mask is never split into its parts:
        // OPTION_ALL (0x07), OPTION_FAVORITE_ALL (0x0F) or 0x41 all yield Unknown, while 0x40
        // yields DateDescend.
        return sortType == OPTION_NONE               ? ESortType.Unknown                     :   // default
               sortType == OPTION_NAME_ASC           ? ESortType.NameAscend                  :
               sortType == OPTION_SIZE_ASC           ? ESortType.SizeAscend                  :
               sortType == OPTION_DATE_ASC           ? ESortType.DateAscend                  :
               sortType == OPTION_FAVORITE_DATE_ASC  ? ESortType.FavoriteAscend              :
               sortType == OPTION_NAME_DESC          ? ESortType.NameDescend                 :
               sortType == OPTION_SIZE_DESC          ? ESortType.SizeDescend                 :
               sortType == OPTION_DATE_DESC          ? ESortType.DateDescend                 :
               sortType == OPTION_FAVORITE_DATE_DESC ? ESortType.FavoriteDateDescend         :
               sortType == OPTION_ALL                ? ESortType.Unknown                     :
               ESortType.Unknown;
    }

    /**
     *
     * <pre>
     * ESortType 객체의 primitive sortType 반환.
     * </pre>
     * @param sortType sort type
     * @return primitive sortType vlaue
     */
    public static int getSortType( ESortType sortType )
    {
        // This is the inverse of getESortType for every constant except Unknown, so
        // getESortType(getSortType(x)) returns x. Passing null throws NullPointerException from
        // the equals call.
        return  sortType.equals( ESortType.Unknown        )  ? 0x00             :   // default
                sortType.equals( ESortType.NameAscend     )  ? OPTION_NAME_ASC  :
                sortType.equals( ESortType.SizeAscend     )  ? OPTION_SIZE_ASC  :
                sortType.equals( ESortType.DateAscend     )  ? OPTION_DATE_ASC  :
                sortType.equals( ESortType.FavoriteAscend )  ? OPTION_FAVORITE_DATE_ASC  :
                sortType.equals( ESortType.NameDescend    )  ? OPTION_NAME_DESC :
                sortType.equals( ESortType.SizeDescend    )  ? OPTION_SIZE_DESC :
                sortType.equals( ESortType.DateDescend    )  ? OPTION_DATE_DESC :
                sortType.equals( ESortType.FavoriteDateDescend )  ? OPTION_FAVORITE_DATE_DESC :
                0x00;
    }

}
