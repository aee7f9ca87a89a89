package protocol.dailyusers;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.util.List;

public final class DailyUsers extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final int DATE_FIELD_NUMBER = 1;
    private static final DailyUsers DEFAULT_INSTANCE;
    private static volatile Parser<DailyUsers> PARSER = null;
    public static final int USERS_FIELD_NUMBER = 2;
    private String date_ = "";
    private Internal.ProtobufList<UserCount> users_ = emptyProtobufList();

    static {
        DailyUsers defaultInstance = new DailyUsers();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(DailyUsers.class, defaultInstance);
    }

    public static final class UserCount extends GeneratedMessageLite implements MessageLiteOrBuilder {
        public static final int COUNT_FIELD_NUMBER = 2;
        private static final UserCount DEFAULT_INSTANCE;
        private static volatile Parser<UserCount> PARSER = null;
        public static final int USER_ID_FIELD_NUMBER = 1;
        private int count_;
        private String userId_ = "";

        public static final class UserCountBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
            public UserCountBuilder(Object marker) {
                this();
            }

            public UserCountBuilder setCount(int count) {
                this.copyOnWrite();
                UserCount.setCountTo((UserCount) this.instance, count);
                return this;
            }

            public UserCountBuilder setUserId(String userId) {
                this.copyOnWrite();
                UserCount.setUserIdTo((UserCount) this.instance, userId);
                return this;
            }

            public UserCountBuilder() {
                super(UserCount.getDefaultInstance());
            }
        }

        static {
            UserCount defaultInstance = new UserCount();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(UserCount.class, defaultInstance);
        }

        public static void setCountTo(UserCount userCount, int count) {
            userCount.setCount(count);
        }

        public static void setUserIdTo(UserCount userCount, String userId) {
            userCount.setUserId(userId);
        }

        public static UserCount getDefaultInstance() {
            return UserCount.DEFAULT_INSTANCE;
        }

        public static UserCountBuilder newBuilder() {
            return (UserCountBuilder) UserCount.DEFAULT_INSTANCE.createBuilder();
        }

        private void setCount(int count) {
            this.count_ = count;
        }

        private void setUserId(String userId) {
            userId.getClass();
            this.userId_ = userId;
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
            Object[] objArr2;
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new UserCount();
                case NEW_BUILDER:
                    return new UserCountBuilder(null);
                case BUILD_MESSAGE_INFO:
                    objArr2 = new Object[]{"userId_", "count_"};
                    return GeneratedMessageLite.newMessageInfo(UserCount.DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001Ȉ\u0002\u0004", objArr2);
                case GET_DEFAULT_INSTANCE:
                    return UserCount.DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser parser = UserCount.PARSER;
                    if (parser == null) {
                        synchronized (UserCount.class) {
                            parser = UserCount.PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser(UserCount.DEFAULT_INSTANCE);
                                UserCount.PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        public int getCount() {
            return this.count_;
        }

        public String getUserId() {
            return this.userId_;
        }
    }

    public static final class DailyUsersBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        public DailyUsersBuilder(Object marker) {
            this();
        }

        public DailyUsersBuilder addAllUsers(Iterable iterable) {
            this.copyOnWrite();
            DailyUsers.addAllUsersTo((DailyUsers) this.instance, iterable);
            return this;
        }

        public DailyUsersBuilder addUser(UserCount userCount) {
            this.copyOnWrite();
            DailyUsers.addUsersTo((DailyUsers) this.instance, userCount);
            return this;
        }

        public DailyUsersBuilder setDate(String date) {
            this.copyOnWrite();
            DailyUsers.setDateTo((DailyUsers) this.instance, date);
            return this;
        }

        public DailyUsersBuilder setUser(int index, UserCount user) {
            this.copyOnWrite();
            DailyUsers.setUsersTo((DailyUsers) this.instance, index, user);
            return this;
        }

        public DailyUsersBuilder() {
            super(DailyUsers.getDefaultInstance());
        }
    }

    public static void addAllUsersTo(DailyUsers dailyUsers, Iterable iterable) {
        dailyUsers.addAllUsers(iterable);
    }

    public static void addUsersTo(DailyUsers dailyUsers, UserCount userCount) {
        dailyUsers.addUsers(userCount);
    }

    public static void setDateTo(DailyUsers dailyUsers, String date) {
        dailyUsers.setDate(date);
    }

    public static void setUsersTo(DailyUsers dailyUsers, int index, UserCount user) {
        dailyUsers.setUser(index, user);
    }

    public static DailyUsers getDefaultInstance() {
        return DailyUsers.DEFAULT_INSTANCE;
    }

    public static DailyUsers getDefaultInstanceAlt() {
        return DailyUsers.DEFAULT_INSTANCE;
    }

    public static DailyUsersBuilder newBuilder() {
        return (DailyUsersBuilder) DailyUsers.DEFAULT_INSTANCE.createBuilder();
    }

    public static DailyUsers parseFrom(InputStream stream) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DailyUsers.DEFAULT_INSTANCE, stream);
    }

    private void setDate(String date) {
        date.getClass();
        this.date_ = date;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        Object[] objArr2;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new DailyUsers();
            case NEW_BUILDER:
                return new DailyUsersBuilder(null);
            case BUILD_MESSAGE_INFO:
                objArr2 = new Object[]{"date_", "users_", UserCount.class};
                return GeneratedMessageLite.newMessageInfo(DailyUsers.DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001Ȉ\u0002\u001b", objArr2);
            case GET_DEFAULT_INSTANCE:
                return DailyUsers.DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = DailyUsers.PARSER;
                if (parser == null) {
                    synchronized (DailyUsers.class) {
                        parser = DailyUsers.PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DailyUsers.DEFAULT_INSTANCE);
                            DailyUsers.PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final void addAllUsers(Iterable iterable) {
        this.ensureUsersMutable();
        AbstractMessageLite.addAll(iterable, this.users_);
    }

    public final void addUsers(UserCount userCount) {
        userCount.getClass();
        this.ensureUsersMutable();
        this.users_.add(userCount);
    }

    // Replaces a shared immutable list with a mutable copy before changing it.
    public final void ensureUsersMutable() {
        Internal.ProtobufList<UserCount> users_ = this.users_;
        if (!users_.isModifiable()) {
            this.users_ = GeneratedMessageLite.mutableCopy(users_);
        }
    }

    public String getDate() {
        return this.date_;
    }

    public List getUsers() {
        return this.users_;
    }

    public final void setUser(int index, UserCount value) {
        value.getClass();
        this.ensureUsersMutable();
        this.users_.set(index, value);
    }
}
