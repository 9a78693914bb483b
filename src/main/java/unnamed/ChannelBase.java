package unnamed;

public class ChannelBase {

	// 频道id
	public int id;
	// 频道名称
	public String name;
}
