package unnamed;

public interface RealNameView extends PlainView {
    void setShareUrl(String realName);
}
