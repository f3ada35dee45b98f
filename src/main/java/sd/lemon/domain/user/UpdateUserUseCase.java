package sd.lemon.domain.user;

import commons.UseCase;

import rx.Observable;

import sd.lemon.domain.user.model.User;

public class UpdateUserUseCase implements UseCase<UpdateUserUseCase.Request, User> {

    private UsersRepository mRepository;

    public UpdateUserUseCase(UsersRepository repository) {
        mRepository = repository;
    }

    /**
     * There is no validation here. Any field may be null and is forwarded as given.
     */
    @Override
    public Observable<User> execute(Request requestValues) {
        return mRepository.updateUser(requestValues);
    }

    public static class Request implements UseCase.RequestValues {

        /**
         * Gson skips transient fields, so userId is left out of the serialized body and is read
         * through getUserId().
         */
        private transient String userId;
        private String fullName;
        private Integer gender;
        private String email;
        private String avatarPath;
        private String mobileNumber;
        private String dateOfBirth;

        /**
         * @param userId The user id.
         * @param fullName Full name of the user.
         * @param gender The gender of the user.
         * @param email Email of the user.
         * @param avatarPath Avatar path of the user.
         * @param mobileNumber The user mobile number.
         * @param dateOfBirth Date of birth of the user.
         */
        public Request(String userId, String fullName, Integer gender, String email, String avatarPath, String mobileNumber, String dateOfBirth) {
            this.userId = userId;
            this.fullName = fullName;
            this.gender = gender;
            this.email = email;
            this.avatarPath = avatarPath;
            this.mobileNumber = mobileNumber;
            this.dateOfBirth = dateOfBirth;
        }

        public String getAvatarPath() {
            return avatarPath;
        }

        public String getDateOfBirth() {
            return dateOfBirth;
        }

        public String getEmail() {
            return email;
        }

        public String getFullName() {
            return fullName;
        }

        public Integer getGender() {
            return gender;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getUserId() {
            return userId;
        }
    }

}
