package familyrank;

/** The families of a ranking after the first three, one a row. */
public class BottomFamilyAdapter extends HeadFamilyAdapter {
    public BottomFamilyAdapter(RankPresenter presenter) {
        super(presenter);
    }

    @Override
    protected int firstRank() {
        return 4;
    }
}
