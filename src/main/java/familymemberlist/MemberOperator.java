package familymemberlist;

/** Opens what a member list leads to: a member's profile. */
public class MemberOperator {
    private final FamilyMemberListPresenter presenter;

    public MemberOperator(FamilyMemberListPresenter presenter) {
        this.presenter = presenter;
    }

    public void queryUser(int userId) {
        ((app.router.AppRouter) presenter.getRouter()).openUserDetailById(userId);
    }
}
