/*
 * Models a page of device activity entries: DataDTO holds the entries and a total, and each
 * ListDTO carries an id, a body, a list of pets and a bitmap that only setBitmap fills. The body
 * nests a title and a DataDTOS holding string coordinates x, y and z, a dateTime, a video span and
 * child events. Each child event has its own title, dateTime, coordinates and pets. Everything is
 * read through getters, and the bitmap is the only field in this file that callers can set.
 */
package com.brirolio.model;

import android.graphics.Bitmap;
import java.util.List;

public class DevicesDynamicListModel {
    private String code;
    private DataDTO data;

    public String getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private List<ListDTO> list;
        /**
         * total is stored apart from the list and is never compared with list.size() here, so the
         * two can differ.
         */
        private int total;

        public List<ListDTO> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public static class ListDTO {
            /**
             * transient keeps the bitmap out of the object's serialized state, so a serializer
             * that honors the modifier neither reads nor writes it. It stays null until setBitmap
             * is called.
             */
            private transient Bitmap bitmap;
            private BodyDTO body;
            private Integer id;
            /**
             * Pets for the whole entry; each child event in the body also carries its own petList
             * of the same PetDTO type.
             */
            private List<PetDTO> petList;

            public Bitmap getBitmap() {
                return bitmap;
            }

            public void setBitmap(Bitmap bitmap) {
                this.bitmap = bitmap;
            }

            public BodyDTO getBody() {
                return body;
            }

            public Integer getId() {
                return id;
            }

            public List<PetDTO> getPetList() {
                return petList;
            }

            public static class BodyDTO {
                /**
                 * The nested type is DataDTOS, not the outer DataDTO; the two are separate classes
                 * with different fields.
                 */
                private DataDTOS data;
                private String title;

                public DataDTOS getData() {
                    return data;
                }

                public String getTitle() {
                    return title;
                }

                public static class DataDTOS {
                    /**
                     * Child events reuse part of the parent's shape: a title, a data block with
                     * dateTime and x, y, z, and a pet list. They have no video and no further
                     * children.
                     */
                    private List<DataEvent> children;
                    private String dateTime;
                    /**
                     * Null unless filled, so check before reading channel or times.
                     */
                    private VideoDTO video;
                    /**
                     * Coordinates are strings here and in EventDataDTO, so a caller needing
                     * numbers must parse them and handle null.
                     */
                    private String x;
                    private String y;
                    private String z;

                    public List<DataEvent> getChildren() {
                        return children;
                    }

                    public String getDateTime() {
                        return dateTime;
                    }

                    public VideoDTO getVideo() {
                        return video;
                    }

                    public String getX() {
                        return x;
                    }

                    public String getY() {
                        return y;
                    }

                    public String getZ() {
                        return z;
                    }

                    public static class DataEvent {
                        private EventDataDTO data;
                        private List<PetDTO> petList;
                        private String title;

                        public EventDataDTO getData() {
                            return data;
                        }

                        public List<PetDTO> getPetList() {
                            return petList;
                        }

                        public String getTitle() {
                            return title;
                        }

                        public static class EventDataDTO {
                            private String dateTime;
                            private String x;
                            private String y;
                            private String z;

                            public String getDateTime() {
                                return dateTime;
                            }

                            public String getX() {
                                return x;
                            }

                            public String getY() {
                                return y;
                            }

                            public String getZ() {
                                return z;
                            }
                        }
                    }

                    /**
                     * Points to a recording span by device serial, channel number and start and
                     * end times held as long. endTime minus startTime gives its length in whatever
                     * unit the times use; for example, start 1000 and end 4000 give 3000.
                     */
                    public static class VideoDTO {
                        private int channelNo;
                        private String deviceSerial;
                        private long endTime;
                        private long startTime;

                        public int getChannelNo() {
                            return channelNo;
                        }

                        public String getDeviceSerial() {
                            return deviceSerial;
                        }

                        public long getEndTime() {
                            return endTime;
                        }

                        public long getStartTime() {
                            return startTime;
                        }
                    }
                }
            }

            /**
             * A pet as shown next to an entry or a child event: an avatar link, an int category, a
             * nikename string and a petId.
             */
            public static class PetDTO {
                private String avatarUrl;
                /**
                 * category is an int and reads 0 when absent, while petId is Integer and reads
                 * null.
                 */
                private int category;
                private String nikename;
                private Integer petId;

                public String getAvatarUrl() {
                    return avatarUrl;
                }

                public int getCategory() {
                    return category;
                }

                public String getNikename() {
                    return nikename;
                }

                public Integer getPetId() {
                    return petId;
                }
            }
        }
    }
}
